/*
 * Shows the selected card in a two-column grid: question and answer images on top, then the
 * navigation buttons, then the additional-info and hint text below. When there is no card, it
 * shows a logo over the whole area instead. The constructor builds the fixed labels and buttons
 * once and subscribes displayCard to the shared ViewState's cardSelectedInTree signal. Each later
 * card rebuilds only the four content widgets. displayLogo toggles every widget in the layout
 * against the logo, so displayCard must take the previous card's widgets out of the layout before
 * calling it.
 */
package edu.jhu.cs.oose.elevel;

import com.torbenix.qt.core.Qt;
import com.torbenix.qt.gui.QFrame;
import com.torbenix.qt.gui.QGridLayout;
import com.torbenix.qt.gui.QImage;
import com.torbenix.qt.gui.QLabel;
import com.torbenix.qt.gui.QMainWindow;
import com.torbenix.qt.gui.QPixmap;
import com.torbenix.qt.gui.QPushButton;
import com.torbenix.qt.gui.QTextEdit;
import com.torbenix.qt.gui.QWidget;

import edu.jhu.cs.oose.elevel.dataModel.Card;
import edu.jhu.cs.oose.elevel.dataModel.CardSection;
import edu.jhu.cs.oose.elevel.utilities.ViewState;

public class CardAreaGUI extends QWidget {

	/**
	 * Shared singleton; the Previous and Next buttons call it directly rather than going through
	 * this widget.
	 */
	private ViewState state = ViewState.INSTANCE;

	private QGridLayout gridLayout;
	private QLabel logoImage;
	/** The four content widgets of the card shown last; they give way to the next card's. */
	private QWidget[] cardWidgets = new QWidget[0];

	public CardAreaGUI(QMainWindow window) {

		// Call displayCard whenever a card is selected in the tree
		state.cardSelectedInTree.connect(this, "displayCard(Card)");

		// Set minimum size of the card area
		setMinimumSize(835, 583);

		// Initiate a Grid Layout
		gridLayout = new QGridLayout(this);
		setLayout(gridLayout);

		// Setup Previous Button

		QPushButton previousButton = new QPushButton(tr("Previous"), this);
		previousButton.clicked.connect(state, "previousCard()");
		// Grid rows are 0 for headings, 1 for the question and answer images, 2 for these buttons,
		// 3 for the lower headings and 4 for the text boxes.
		gridLayout.addWidget(previousButton, 2, 0, Qt.AlignmentFlag.AlignLeft);

		// Setup Next Button
		QPushButton nextButton = new QPushButton(tr("Next"), this);
		nextButton.clicked.connect(state, "nextCard()");
		gridLayout.addWidget(nextButton, 2, 1, Qt.AlignmentFlag.AlignRight);

		QLabel questionLabel = new QLabel("Question");
		gridLayout.addWidget(questionLabel, 0, 0, Qt.AlignmentFlag.AlignCenter);

		QLabel answerLabel = new QLabel("Answer");
		gridLayout.addWidget(answerLabel, 0, 1, Qt.AlignmentFlag.AlignCenter);

		QLabel additionalInfoLabel = new QLabel("Additional Information");
		gridLayout
				.addWidget(additionalInfoLabel, 3, 0, Qt.AlignmentFlag.AlignCenter);

		QLabel hintLabel = new QLabel("Hint");
		gridLayout.addWidget(hintLabel, 3, 1, Qt.AlignmentFlag.AlignCenter);

		// Construct ELevel logo
		logoImage = new QLabel();
		QImage logo = new QImage(ELevel.imageLocation + "splash.png");
		logoImage.setPixmap(QPixmap.fromImage(logo));

		// Add LOGO to gridlayout and make it hidden by default
		gridLayout.addWidget(logoImage, 0, 0, 5, 2,
				Qt.AlignmentFlag.AlignCenter);
		// The logo spans rows 0 to 4 and both columns, so it covers the whole grid; it starts
		// hidden so the branch below decides what is visible.
		logoImage.setHidden(true);

		// Display logo if no deck opened. Otherwise, display first card.
		if (state.getNumDecks() == 0)
			displayLogo(true);
		else
			displayCard(state.getCurrentCard());

	}

	private void displayCard(Card currentCard) {
		if (currentCard != null) {
			// The old widgets must be removed before displayLogo(false), because that call unhides
			// every widget still in the layout and would bring the previous card's boxes back.
			for (QWidget w : cardWidgets) {
				gridLayout.removeWidget(w);
				w.hide();
			}
			displayLogo(false);

			CardSection question = currentCard.getQuestion();
			CardSection answer = currentCard.getAnswer();
			CardSection hint = currentCard.getHint();
			CardSection additionalInfo = currentCard.getAdditionalInfo();

			QLabel q = new QLabel();
			q.setPixmap(question.getImage());
			// Equal minimum and maximum sizes fix each section at CardSection.WIDTH by HEIGHT
			// whatever the window size.
			q.setMinimumSize(CardSection.WIDTH, CardSection.HEIGHT);
			q.setMaximumSize(CardSection.WIDTH, CardSection.HEIGHT);
			q.setFrameStyle(QFrame.Shape.Box.value());
			q.setLineWidth(1);
			gridLayout.addWidget(q, 1, 0);

			QLabel ans = new QLabel();
			ans.setPixmap(answer.getImage());
			ans.setMinimumSize(CardSection.WIDTH, CardSection.HEIGHT);
			ans.setMaximumSize(CardSection.WIDTH, CardSection.HEIGHT);
			ans.setFrameStyle(QFrame.Shape.Box.value());
			ans.setLineWidth(1);
			gridLayout.addWidget(ans, 1, 1);

			QTextEdit additionalInfoBox = new QTextEdit();
			additionalInfoBox.setText(additionalInfo.getText());
			additionalInfoBox.setReadOnly(true);
			additionalInfoBox.setMinimumSize(CardSection.WIDTH, CardSection.HEIGHT);
			additionalInfoBox.setMaximumSize(CardSection.WIDTH, CardSection.HEIGHT);
			additionalInfoBox.setFrameStyle(QFrame.Shape.Box.value());
			additionalInfoBox.setLineWidth(1);
			gridLayout.addWidget(additionalInfoBox, 4, 0);

			QTextEdit hintBox = new QTextEdit();
			hintBox.setText(hint.getText());
			hintBox.setReadOnly(true);
			hintBox.setMinimumSize(CardSection.WIDTH, CardSection.HEIGHT);
			hintBox.setMaximumSize(CardSection.WIDTH, CardSection.HEIGHT);
			hintBox.setFrameStyle(QFrame.Shape.Box.value());
			hintBox.setLineWidth(1);
			gridLayout.addWidget(hintBox, 4, 1);
			// Kept so the next call can remove exactly these four widgets.
			cardWidgets = new QWidget[] { q, ans, additionalInfoBox, hintBox };
		} else
			// if currentCard == null, display ELevel logo
			displayLogo(true);

	}

	private void displayLogo(boolean show) {
		// With true, every layout item, the logo included, is hidden and the last line then
		// re-shows the logo; with false, everything is shown and the logo is hidden again.
		for (int i = 0; i < gridLayout.count(); i++) {
			gridLayout.itemAt(i).widget().setHidden(show);
		}

		logoImage.setHidden(!show);
	}

}
