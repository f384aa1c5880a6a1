package edu.jhu.cs.oose.elevel;

import com.torbenix.qt.QSignalEmitter;
import com.torbenix.qt.core.Qt;
import com.torbenix.qt.gui.QDialog;
import com.torbenix.qt.gui.QDialogButtonBox;
import com.torbenix.qt.gui.QFileDialog;
import com.torbenix.qt.gui.QGridLayout;
import com.torbenix.qt.gui.QHBoxLayout;
import com.torbenix.qt.gui.QLabel;
import com.torbenix.qt.gui.QLayout;
import com.torbenix.qt.gui.QLineEdit;
import com.torbenix.qt.gui.QPushButton;
import com.torbenix.qt.gui.QWidget;

import edu.jhu.cs.oose.elevel.dataModel.Deck;
import edu.jhu.cs.oose.elevel.preferences.Preferences;

/*
 *  Represents the little window that opens when "Create New Deck" is selected.
 *  Lets the user enter a title for the Deck and a folder location. 
 */
public class DeckDialog extends QDialog {

	private QLabel name;
	private QLineEdit nameEdit;

	private QDialogButtonBox buttonBox;
	private QPushButton okButton;
	private QPushButton detailsButton;
	private QPushButton cancelButton;
	private QPushButton export;

	private QWidget extension;
	private String exportDir;

	// Signal emitted when the dialog closes with a deck to save
	public final QSignalEmitter.Signal1<Deck> closing = new QSignalEmitter.Signal1<Deck>();

	public DeckDialog(QWidget parent) {
		// extension must exist before setupButtonsLabels, which connects detailsButton's toggled
		// signal to it.
		extension = new QWidget();
		// Starts from the saved preference, so a deck saved without opening Options goes there.
		exportDir = Preferences.getInstance().getValue(
				"DEFAULT_EXPORT_LOCATION");

		setupButtonsLabels();

		// Export button
		QGridLayout extensionLayout = new QGridLayout();
		extensionLayout.setMargin(0);
		extensionLayout.addWidget(export, 0, 0, 1, 1);
		extensionLayout.addWidget(new QWidget(), 0, 1);
		// Uses the button's width at this moment to set column 0's minimum width.
		extensionLayout.setColumnMinimumWidth(0, export.size().width());

		extension.setLayout(extensionLayout);

		QHBoxLayout topLeftLayout = new QHBoxLayout();
		topLeftLayout.addWidget(name);
		topLeftLayout.addSpacing(3);
		topLeftLayout.addWidget(nameEdit);

		QGridLayout leftLayout = new QGridLayout();
		leftLayout.addItem(topLeftLayout, 0, 0, 1, 2);
		leftLayout.addWidget(detailsButton, 1, 0, 1, 1,
				Qt.AlignmentFlag.AlignLeft);

		QGridLayout mainLayout = new QGridLayout();
		// A fixed size makes the dialog grow and shrink when the Options extension is shown or
		// hidden.
		mainLayout.setSizeConstraint(QLayout.SizeConstraint.SetFixedSize);
		mainLayout.addLayout(leftLayout, 0, 0);
		mainLayout.addWidget(buttonBox, 0, 1);
		mainLayout.addWidget(extension, 2, 0, 1, 2);
		setLayout(mainLayout);

		setWindowTitle(tr("New Deck"));

		// Hide the export location button
		extension.hide();

	}

	/*
	 * Set up the text boxes, labels, and buttons
	 */
	private void setupButtonsLabels() {
		name = new QLabel(tr("Name: "));
		nameEdit = new QLineEdit();
		name.setBuddy(nameEdit);

		okButton = new QPushButton(tr("&OK"));
		okButton.setDefault(true);
		okButton.clicked.connect(this, "saveDeck()");

		cancelButton = new QPushButton(tr("&Close"));
		cancelButton.setCheckable(true);
		cancelButton.setAutoDefault(false);
		cancelButton.clicked.connect(this, "dontSaveDeck()");

		detailsButton = new QPushButton(tr("&Options>>"));
		detailsButton.setCheckable(true);
		detailsButton.setAutoDefault(false);
		detailsButton.toggled.connect(extension, "setVisible(boolean)");

		buttonBox = new QDialogButtonBox(Qt.Orientation.Vertical);
		buttonBox.addButton(okButton, QDialogButtonBox.ButtonRole.ActionRole);
		buttonBox.addButton(cancelButton, QDialogButtonBox.ButtonRole.ActionRole);

		// Created here because the constructor lays out export and reads its size right after this
		// method returns.
		export = new QPushButton(tr("Export Location"), this);
		export.clicked.connect(this, "changeExportLocation()");
	}

	/*
	 * Called when export button is clicked change the Deck export location
	 */
	private void changeExportLocation() {

		String initialPath = Preferences.getInstance().getValue(
				"DEFAULT_EXPORT_LOCATION");
		exportDir = QFileDialog.getExistingDirectory(this,
				tr("Deck Export Directory"), initialPath);

		// Set default directory.
		if (exportDir == null || exportDir.equals("")) {
			// A cancelled folder choice falls back to the preference, not to a folder picked
			// earlier.
			exportDir = initialPath;
		} else {

			// A chosen folder always ends in "/" after this step.
			if (!exportDir.endsWith("/"))
				exportDir += "/";

		}
	}

	/*
	 * Called when the OK button is clicked. Emits the new Deck through closing.
	 */
	public void saveDeck() {
		Deck deck = new Deck(nameEdit.text());
		// The path is exportDir + "/" + name + ".elvl"; exportDir "decks" or "decks/" and name "Bio"
		// give "decks/Bio.elvl". An empty name gives "Default Deck.elvl".
		deck.setDiskLocation(exportDir + (exportDir.endsWith("/") ? "" : "/") + deck.getName() + ".elvl");

		// Signals the deck has been closed
		closing.emit(deck);

		// closing is emitted before close(), so listeners receive the deck while the dialog still
		// exists.
		close();
	}

	/*
	 * If cancel is clicked on deck dialog, closes this dialog and does not create the deck
	 */
	public void dontSaveDeck() {
		// Close Dialog
		close();

	}
}
