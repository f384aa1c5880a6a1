package edu.jhu.cs.oose.elevel.testTaking;

import com.torbenix.qt.core.QRect;
import com.torbenix.qt.core.QSize;
import com.torbenix.qt.core.Qt;
import com.torbenix.qt.gui.QAction;
import com.torbenix.qt.gui.QCloseEvent;
import com.torbenix.qt.gui.QDialog;
import com.torbenix.qt.gui.QGridLayout;
import com.torbenix.qt.gui.QHBoxLayout;
import com.torbenix.qt.gui.QKeyEvent;
import com.torbenix.qt.gui.QLCDNumber;
import com.torbenix.qt.gui.QLabel;
import com.torbenix.qt.gui.QMessageBox;
import com.torbenix.qt.gui.QPalette;
import com.torbenix.qt.gui.QPushButton;
import com.torbenix.qt.gui.QToolTip;
import com.torbenix.qt.gui.QVBoxLayout;
import com.torbenix.qt.gui.QWidget;

import edu.jhu.cs.oose.elevel.dataModel.Card;
import edu.jhu.cs.oose.elevel.dataModel.CardSection;
import edu.jhu.cs.oose.elevel.dataModel.TestStat;
import edu.jhu.cs.oose.elevel.utilities.ClearingTextBox;
import edu.jhu.cs.oose.elevel.utilities.Face;

/**
 * TestWindow is the GUI class that implements the DialogGUI (test taking)
 * window. It does the work of connecting GUI actions to the Test model
 * class, which does the test actions.
 */
public class TestWindowGUI extends QDialog {

	/**
	 * Never null after construction: setTestWindow ignores null and the constructor reads it
	 * straight away.
	 */
	private Test test;

	private QGridLayout layout; // Main dialogGUI layout
	private QWidget display; // Front or back of card
	private QWidget cardDisplay, front, back; // Card image, front and back of card, respectively
	
	// All the needed buttons 
	private QAction quit;
	private QPushButton hint, submit, next, 
		correct, incorrect, done;
	private ClearingTextBox answerInput; 
	private QLabel answerLabel, percentage;
	private DigitalClock timerLabel;
	
	//Flag keeps track of current card face
	private Face currentFace;

	// Flag to indicate if the user enters a correct answer or not
	private boolean correctAnswer;

	// Constructor for Window -- initializes modal window
	public TestWindowGUI(Test test, QWidget parent) {
		super(parent);

		// Make the Test window modal -- it has to steal all the attention...
		this.setModal(true);

		// Set this window's card stack to be the passed-in card stack
		this.setTestWindow(test);

		// Set background colors
		this.setBackgroundRole(QPalette.ColorRole.Midlight);
		this.setAutoFillBackground(true);
		
		// A null test leaves this field unset, so this line throws.
		System.out.println("Testing card: " + this.test.currentCard());

		layout = new QGridLayout();
		this.setLayout(layout);

		// Setup the first test window, starting with the front of the card
		display = new QWidget();
		layout.addWidget(display);
		
		timerLabel = new DigitalClock();
		timerLabel.setSegmentStyle(QLCDNumber.SegmentStyle.Flat);
		
		timerLabel.setStyleSheet("QWidget {background-color: white; color: blue;}");

		// Must run before addAction, because setupActions is what creates quit.
		initalizeCard();
		this.addAction(quit);

		this.repaint();
	}

	@Override
	// Override closeEvent with an empty handler
	public void closeEvent(QCloseEvent event) {
	}

	private void finishAndDisplayStatistics() {
		TestStat stats = test.finishTest();
		QMessageBox.information(this, tr("Test Statistics"), stats.toString());
	}
	
	@Override
	// Override keyPressEvent to do a custom action when escape is pressed
	public void keyPressEvent(QKeyEvent event) {
		// Other keys are not passed to QDialog, which replaces its default Escape handling.
		if (event.key() == Qt.Key.Key_Escape.value()) {
			finishAndDisplayStatistics();
			this.close();
		}
	}

	public Test getTestWindow() {
		return this.test;
	}

	//Initial state
	private void initalizeCard() {
		// An absent preference or exactly "true" starts on the question. Any other value,
		// including "TRUE", starts on the answer, because this check is case-sensitive.
		String preference = test.getPreference("TEST_FRONT_TO_BACK");
		if (preference == null || preference.equals("true")){
			// setFace must precede setupFront, since it builds cardDisplay.
			setFace(Face.FRONT);
		} else {
			setFace(Face.BACK);
		}
		// Actions and buttons are created once here. setupFront and setupBack only re-place them.
		setupActions();
		setupButtons();
		setupFront();
	}
	
	private void nextCard() {
		if (!test.nextCard()){
			QMessageBox.StandardButton msg = QMessageBox
					.warning(this,
					tr("Test"),
					"You have completed the test!\n"+
					"Retake the test?",
					new QMessageBox.StandardButtons(
							QMessageBox.StandardButton.Yes,
							QMessageBox.StandardButton.No));
			// Yes records this round's statistics and restarts the test, then falls through to
			// show the first card.
			if (msg == QMessageBox.StandardButton.Yes){
				finishAndDisplayStatistics();
				test.initializeTest();
			} else if ( msg == QMessageBox.StandardButton.No){
				finishAndDisplayStatistics();
				this.close();
				return;
			}
		}
		// After submit the back is showing, so flipping again restores the starting face before
		// the front layout is rebuilt.
		nextFace();
		setupFront();
	}
	
	/*
	 * Function that sets the face of the card to be displayed.
	 * If currentFace is FRONT, set to BACK;
	 * If currentFace is BACK, set to FRONT;
	 */
	private void nextFace() {
		if (currentFace.equals(Face.FRONT)) {
			setFace(Face.BACK);
		} else {
			setFace(Face.FRONT);
		}
	}

	// Function to set which face of the card to display
	private void setFace(Face face) {
		// With no current card, currentFace and cardDisplay keep the previous card's values.
		Card card = test.currentCard();
		if (card == null){
			return;
		}
		
		CardSection section; 
			if (face.equals(Face.FRONT)) {
				section = card.getQuestion();
				currentFace = Face.FRONT;
			} else {
				section = card.getAnswer();
				currentFace = Face.BACK;
			}
		
		// A new fixed 400x240 label on every flip. Only this label is placed by setupFront and
		// setupBack.
		cardDisplay = new QLabel();
		cardDisplay.setMinimumSize(new QSize(CardSection.WIDTH, CardSection.HEIGHT));
        cardDisplay.setMaximumSize(new QSize(CardSection.WIDTH, CardSection.HEIGHT));
        ((QLabel)cardDisplay).setPixmap(section.getImage());
	}
	
	// Setter for the window's test, ignoring null
	public void setTestWindow(Test newTest) {
		if (newTest != null) {
			this.test = newTest;
		}
	}

	private void setupActions() {
		quit = new QAction(tr("&Exit"), this);
		quit.setShortcut(tr("Ctrl+W"));
		// Statistics are shown before the dialog closes, in connection order.
		quit.triggered.connect(this, "finishAndDisplayStatistics()");
		quit.triggered.connect(this, "close()");
	}

	private void setupButtons() {
		next = new QPushButton(tr("&Next Card"));
		next.clicked.connect(this, "nextCard()");		
		
		correct = new QPushButton(tr("&Right!"));
		// The result is recorded before nextCard advances, so it counts for the card just shown.
		this.correct.clicked.connect(test, "rightAnswer()");
		this.correct.clicked.connect(this, "nextCard()");
		
		this.correct.setObjectName("correct");
		incorrect = new QPushButton(tr("&Wrong"));
		incorrect.clicked.connect(test, "wrongAnswer()");
		incorrect.clicked.connect(this, "nextCard()");
		incorrect.setObjectName("incorrect");
		
		answerInput = new ClearingTextBox("");
	
		done = new QPushButton(tr("&Done"));
		done.clicked.connect(this, "finishAndDisplayStatistics()");
		done.clicked.connect(this, "close()");

		answerInput = new ClearingTextBox("");
		answerLabel = new QLabel("Answer:");
		answerLabel.setBackgroundRole(QPalette.ColorRole.Link);
		
		hint = new QPushButton(tr("Hint"));
		hint.clicked.connect(this, "showHint()");
		
		submit = new QPushButton(tr("&Submit"));
		submit.clicked.connect(this, "submit()");
	}

	private void setupFront() {		
		display.hide();

		front = new QWidget();
		QGridLayout frontLayout = new QGridLayout();
		front.setLayout(frontLayout);
		
		frontLayout.addWidget(cardDisplay, 0, 0);
		frontLayout.addWidget(submit, 1, 1, Qt.AlignmentFlag.AlignCenter);
				
		// Button layout
		QVBoxLayout buttons = new QVBoxLayout();
		frontLayout.addLayout(buttons, 0, 1, Qt.AlignmentFlag.AlignTop);
		// These checks need the "Display Hints" option and the ALLOW_HINTS preference to be
		// present. A missing value throws here.
		if (test.currentCard().getOptions().get("Display Hints") &&
				(test.getPreference("ALLOW_HINTS").equalsIgnoreCase("true")) &&
				(test.currentCard().getHint().hasText())) {
			buttons.addWidget(hint);
		}
		buttons.addWidget(done);
		
		frontLayout.setColumnMinimumWidth(6, 0);
		frontLayout.setRowMinimumHeight(6, 0);
		
		// Answer input & label, only present if not self-check
		if (!test.currentCard().getOptions().get("Self-check Answer")) {
			QHBoxLayout answerLayout = new QHBoxLayout();
			answerLayout.addWidget(answerLabel);
			answerLayout.addWidget(answerInput);
			frontLayout.addLayout(answerLayout, 1, 0, Qt.AlignmentFlag.AlignCenter);
			// Return submits on the front. setupBack swaps it to nextCard, so only one handler is
			// wired at a time.
			answerInput.returnPressed.disconnect(this, "nextCard()");
			answerInput.returnPressed.connect(this, "submit()");
		}
		
		// Show score
		if (test.getPreference("SHOW_SCORE").equalsIgnoreCase("true")) {
			String percent = test.getPercentStatus();
			percentage = new QLabel(percent + " Correct");
			frontLayout.addWidget(percentage, 1, 2);
		}
		
		// Show timer
		if (test.getPreference("SHOW_TIMER").equalsIgnoreCase("true")) {
			frontLayout.addWidget(timerLabel, 2, 2);
		}
		
		// The old page is hidden and removed, and a new page takes cell 0,0. Shared widgets move
		// into it.
		layout.removeWidget(display);
		display = front;
		layout.addWidget(display, 0, 0);
		if (test.currentCard().getOptions().get("Self-check Answer")) {
			submit.setFocus();
		} else answerInput.setFocus();
		display.show();
	}
	
	private void setupBack() {
		display.hide();
		
		back = new QWidget();
		QGridLayout backLayout = new QGridLayout();
		back.setLayout(backLayout);
		
		backLayout.addWidget(cardDisplay, 1, 0);
		
		if (test.currentCard().getOptions().get("Self-check Answer")) {
			QHBoxLayout correctButtons = new QHBoxLayout();
			correctButtons.addWidget(correct);
			correctButtons.addWidget(incorrect);
	 		backLayout.addLayout(correctButtons, 2, 0);
		} else {
			// The reverse of the swap in setupFront: Return now moves to the next card.
			answerInput.returnPressed.disconnect(this, "submit()");
			answerInput.returnPressed.connect(this, "nextCard()");
			
			// This label shadows the correct button field only inside this block. The focus call
			// below targets the button.
			QLabel correct = new QLabel("Incorrect!");
			// Holds the result set by the last submit().
			if (correctAnswer) {
				correct.setText("Correct!");
			}
			backLayout.addWidget(correct, 0, 0, Qt.AlignmentFlag.AlignCenter);
			backLayout.addWidget(next, 1, 1, Qt.AlignmentFlag.AlignBottom);
			next.setFocus();
		}

		if (test.getPreference("SHOW_SCORE").equalsIgnoreCase("true")) {
			String percent = test.getPercentStatus();
			percentage = new QLabel(percent + " Correct");
			backLayout.addWidget(percentage, 1, 2, Qt.AlignmentFlag.AlignBottom);
		}

		if (test.getPreference("SHOW_TIMER").equalsIgnoreCase("true")) {
			backLayout.addWidget(timerLabel, 2, 2);
		} 
	
		layout.removeWidget(display);
		display = back;
		layout.addWidget(display, 0, 0);
		if (test.currentCard().getOptions().get("Self-check Answer")) {
			correct.setFocus();
		} else next.setFocus();
		display.show();
	
	}

		
	private void showHint() {
		Card card = test.currentCard();
		CardSection hintSection = card.getHint();
		if (hintSection.hasText()) {
			// Shown only for a non-empty hint. The empty rect ties the tooltip to no region.
			QToolTip.showText(this.geometry().center(), hintSection.getText(), hint, new QRect());
		}
	}
	
	@Override
	public QSize sizeHint() {
        // Only a hint. The fixed 400x240 card label makes the layout grow past it.
        return new QSize(200, 200);
    }
	
	private void submit() {
		// Typed answers are checked here; self-check cards are judged on the back
		if (!test.currentCard().getOptions().get("Self-check Answer")) {
			// Must be read before setupBack hides the front. Hiding resets the box to its empty
			// default text.
			if (test.checkAnswer(answerInput.text())) {
				correctAnswer = true;
			} else { 
				correctAnswer = false;
			}

		}
		nextFace();
		setupBack();
		
	}
}
