/*
 * Preferences dialog with two pages, program settings and test settings, chosen from a side list
 * that drives a stacked widget. Each checkbox and radio group writes its value to the Preferences
 * singleton as soon as it changes. Closing the dialog, whether by the Close button, Escape or the
 * window frame, runs closeEvent, which persists the settings. Restoring defaults resets only the
 * page being shown, then rebuilds that page so its widgets read the new values. The static
 * showTestPreferences shows a separate modal dialog that edits a copy of the testing preferences
 * and writes nothing back.
 */
package edu.jhu.cs.oose.elevel.preferences;

import com.torbenix.qt.core.Qt;
import com.torbenix.qt.gui.QCloseEvent;
import com.torbenix.qt.gui.QDialog;
import com.torbenix.qt.gui.QDialogButtonBox;
import com.torbenix.qt.gui.QGridLayout;
import com.torbenix.qt.gui.QGroupBox;
import com.torbenix.qt.gui.QHBoxLayout;
import com.torbenix.qt.gui.QKeyEvent;
import com.torbenix.qt.gui.QLabel;
import com.torbenix.qt.gui.QListWidget;
import com.torbenix.qt.gui.QPushButton;
import com.torbenix.qt.gui.QRadioButton;
import com.torbenix.qt.gui.QStackedWidget;
import com.torbenix.qt.gui.QVBoxLayout;
import com.torbenix.qt.gui.QWidget;

import edu.jhu.cs.oose.elevel.utilities.Algorithm;
import edu.jhu.cs.oose.elevel.utilities.PreferenceButtonGroup;
import edu.jhu.cs.oose.elevel.utilities.PreferenceCheckBox;

import java.util.HashMap;

public class PreferenceWindow extends QDialog
{
  /**
   * Both pages are kept so restoreDefaults can remove one and insert a rebuilt one at the same
   * index.
   */
  QWidget program;
  QWidget testing;
  QStackedWidget stackedWidget;
  /**
   * Row n of this list selects page n of stackedWidget.
   */
  QListWidget listWidget = new QListWidget();
  /**
   * Always refers to the label on the most recently built program page, because
   * createProgramPreferences reassigns it on every build.
   */
  QLabel exportLabel;
  
  public PreferenceWindow(QWidget parent)
  {
    super(parent);
    
    listWidget.addItem(tr("Program Settings"));
    listWidget.addItem(tr("Test Settings"));
    listWidget.setFixedWidth(120);
    
    QPushButton closeButton = new QPushButton(tr("Close"));
    closeButton.setDefault(true);
    QPushButton revertButton = new QPushButton(tr("Restore to Defaults"));
    QHBoxLayout buttonsLayout = new QHBoxLayout();
    
    buttonsLayout.addWidget(revertButton);
    buttonsLayout.addStretch(1);
    buttonsLayout.addWidget(closeButton);
    
    //signals/slots
    revertButton.pressed.connect(this, "restoreDefaults()");
    // close() raises a close event, so closeEvent saves the settings on this path too.
    closeButton.pressed.connect(this, "close()");
    
    //add pages to stacked widget
    stackedWidget = new QStackedWidget();
    // Keeps the page index equal to the selected row from here on.
    listWidget.currentRowChanged.connect(stackedWidget, "setCurrentIndex(int)");
    
    // No page exists yet. QStackedWidget makes the first widget added current, so row 0 and page 0
    // still agree.
    listWidget.setCurrentRow(0);
    
    program = createProgramPreferences();
    testing = createTestingPreferences();
    
    // Pages must be added in the list's row order, because the row number is used directly as the
    // page index.
    stackedWidget.addWidget(program);
    stackedWidget.addWidget(testing);
    
    //horizontal box layout for pages
    QHBoxLayout horizontalLayout = new QHBoxLayout();
    horizontalLayout.addWidget(listWidget);
    horizontalLayout.addWidget(stackedWidget);
    
    //dialog layout
    QVBoxLayout windowLayout = new QVBoxLayout();
    windowLayout.addLayout(horizontalLayout);
    windowLayout.addLayout(buttonsLayout);
    setLayout(windowLayout);
    setWindowTitle(tr("Preferences"));
  }
  
  //For changing export directory
  public void changeExportLocation()
  {
    Preferences.getInstance().changeExportLocation(this, "Please select a new directory for E-Level decks:");
    // The label is refreshed from the stored value rather than from the picker, so it shows
    // whatever Preferences actually kept.
    exportLabel.setText(truncatePath(Preferences.getInstance().getValue("DEFAULT_EXPORT_LOCATION")));
  }
  
  //shortens a long path to its first directory, "..." and its last two parts
  private String truncatePath(String path)
  {
    // path must be non-null, since its length is read first.
    String end;
    String start;
    String s = path;
    // Paths of 15 characters or fewer come back unchanged, trailing slash included.
    if(s.length() > 15) //this length is arbitrary
    {
      if(s.endsWith("/"))
        s = s.substring(0, s.length() - 1);
      // Needs at least two slashes; with fewer, the path is shown whole.
      if(s.lastIndexOf("/", s.lastIndexOf("/") - 1) < 0)
        return path;
      // end starts at the second-to-last slash, and start runs through the first slash after index
      // 0. Example: "/home/user/docs/elevel/decks/" loses its trailing slash, giving end
      // "/elevel/decks" and start "/home/", so the result is "/home/.../elevel/decks".
      end = s.substring(s.substring(0, s.lastIndexOf("/")).lastIndexOf("/"));
      start = s.substring(0, s.substring(1).indexOf("/") + 2);
      s = start + "..." + end;
    }
    
    return s;
  }
  
  
  @Override
  public void closeEvent(QCloseEvent event)
  {
    // Runs on every close of this dialog, so all changes already written by updatePreference are
    // persisted together here.
    Preferences.getInstance().writeSettings();
  }
  
  @Override
  public void keyPressEvent(QKeyEvent event)
  {
    // Escape goes through close(), so the settings are saved as with the Close button. Other keys
    // are not handed on to QDialog.
    if(event.key() == Qt.Key.Key_Escape.value())
    {
      close();
    }
  }
  
  private QWidget createProgramPreferences()
  {
    QGridLayout layout = new QGridLayout();
    layout.addWidget(new QLabel("<b>Program Settings</b>"), 0, 0, 1, 2, 
        new Qt.Alignment(Qt.AlignmentFlag.AlignCenter, Qt.AlignmentFlag.AlignTop));
    
    // Each PreferenceCheckBox carries its preference key. Any stored value other than exactly
    // "true" shows as unchecked. The box is checked before its signal is connected, so setting the
    // initial state does not write back.
    PreferenceCheckBox splash = new PreferenceCheckBox(tr("Enable splash screen"), "SHOW_SPLASH");
    splash.setChecked(Preferences.getInstance().getValue("SHOW_SPLASH").equals("true"));
    splash.stateChange.connect(this, "updatePreference(String, boolean)");
    layout.addWidget(splash, 1, 0);
    
    PreferenceCheckBox openLast = new PreferenceCheckBox(tr("Open previously open decks at startup"), "OPEN_PREVIOUS");
    openLast.setChecked(Preferences.getInstance().getValue("OPEN_PREVIOUS").equals("true"));
    openLast.stateChange.connect(this, "updatePreference(String, boolean)");
    layout.addWidget(openLast, 2, 0);
    
    // Reassigning the field here means that after restoreDefaults rebuilds this page,
    // changeExportLocation updates the label that is actually visible.
    exportLabel = new QLabel(truncatePath(Preferences.getInstance().getValue("DEFAULT_EXPORT_LOCATION")));
    layout.addWidget(exportLabel, 3, 0, Qt.AlignmentFlag.AlignLeft);
    
    QPushButton b = new QPushButton(tr("Change Export Location"), this);
    b.clicked.connect(this, "changeExportLocation()");
    layout.addWidget(b, 3, 1, Qt.AlignmentFlag.AlignCenter);
    
    QWidget programPage = new QWidget();
    programPage.setLayout(layout);
    return programPage;
  }
  
  
  private QWidget createTestingPreferences()
  {
    QGridLayout layout = new QGridLayout();
    layout.addWidget(new QLabel("<b>Test Settings</b>"), 0, 0, 1, 2, 
        new Qt.Alignment(Qt.AlignmentFlag.AlignCenter, Qt.AlignmentFlag.AlignTop));
    
    PreferenceCheckBox showTimer = new PreferenceCheckBox(tr("Show the timer"), "SHOW_TIMER");
    showTimer.setChecked(Preferences.getInstance().getValue("SHOW_TIMER").equals("true"));
    showTimer.stateChange.connect(this, "updatePreference(String, boolean)");
    layout.addWidget(showTimer, 1, 0, Qt.AlignmentFlag.AlignTop);
    
    PreferenceCheckBox showScore = new PreferenceCheckBox(tr("Show the current percent correct"), "SHOW_SCORE");
    showScore.setChecked(Preferences.getInstance().getValue("SHOW_SCORE").equals("true"));
    showScore.stateChange.connect(this, "updatePreference(String, boolean)");
    layout.addWidget(showScore, 2, 0, Qt.AlignmentFlag.AlignTop);
    
    PreferenceCheckBox allowHints = new PreferenceCheckBox(tr("Allow hints"), "ALLOW_HINTS");
    allowHints.setChecked(Preferences.getInstance().getValue("ALLOW_HINTS").equals("true"));
    allowHints.stateChange.connect(this, "updatePreference(String, boolean)");
    layout.addWidget(allowHints, 3, 0, Qt.AlignmentFlag.AlignTop);
    
    PreferenceCheckBox alwaysShow = new PreferenceCheckBox(tr("Always show preferences on testing"), "SHOW_TEST_PREFERENCES");
    alwaysShow.setChecked(Preferences.getInstance().getValue("SHOW_TEST_PREFERENCES").equals("true"));
    alwaysShow.stateChange.connect(this, "updatePreference(String, boolean)");
    layout.addWidget(alwaysShow, 4, 0, Qt.AlignmentFlag.AlignTop);
    
    QGroupBox box = new QGroupBox("Default Testing Algorithm");
    PreferenceButtonGroup prefGroup = new PreferenceButtonGroup("DEFAULT_ALGORITHM");
    QRadioButton sequential = new QRadioButton(tr("Sequential"));
    QRadioButton random = new QRadioButton(tr("Random"));
    QRadioButton probability = new QRadioButton(tr("Adaptive"));
    // Buttons are added in the order Sequential, Random, Adaptive. The next line indexes them by
    // Algorithm ordinal, so that order must match the constant order of Algorithm.
    prefGroup.addButton(sequential);
    prefGroup.addButton(random);
    prefGroup.addButton(probability);
    // Algorithm.valueOf throws if the stored string is not a constant name. "SEQUENTIAL", for
    // example, selects button 0.
    prefGroup.buttons().get(Algorithm.valueOf(Preferences.getInstance().getValue("DEFAULT_ALGORITHM")).ordinal()).setChecked(true);
    PreferenceCheckBox repeat = new PreferenceCheckBox(tr("Repeat cards"), "REPEAT_CARDS");
    repeat.setChecked(Preferences.getInstance().getValue("REPEAT_CARDS").equals("true"));
    repeat.stateChange.connect(this, "updatePreference(String, boolean)");
    
    
    QVBoxLayout algorithmLayout = new QVBoxLayout();
    algorithmLayout.addWidget(sequential);
    algorithmLayout.addWidget(random);
    algorithmLayout.addWidget(probability);
    algorithmLayout.addWidget(repeat);
    box.setLayout(algorithmLayout);
    // Connected only after the initial button is checked, so building the page writes nothing to
    // Preferences.
    prefGroup.stateChange.connect(this, "updatePreference(String, String)");
    layout.addWidget(box, 1, 1, 4, 1);
    
    QWidget testingPage = new QWidget();
    testingPage.setLayout(layout);
    return testingPage;
  }
  
  public void restoreDefaults()
  {
    // Only the page currently shown is reset. Row 0 covers the program keys and the export
    // location, and row 1 covers the testing keys.
    if(listWidget.currentRow() == 0)
    {
      Preferences.getInstance().setValue("SHOW_SPLASH", "true");
      Preferences.getInstance().setValue("OPEN_PREVIOUS", "false");
      Preferences.getInstance().setDefaultLocation();
      // The widgets read Preferences only when built, so the page is rebuilt after the new values
      // are stored. Inserting it at its old index keeps page n matched to row n.
      stackedWidget.removeWidget(program);
      program = createProgramPreferences();
      stackedWidget.insertWidget(0, program);
      // The rebuilt page is selected again so the view stays on the page that was reset.
      stackedWidget.setCurrentIndex(0);
    }
    else if(listWidget.currentRow() == 1)
    {
      Preferences.getInstance().setValue("SHOW_TIMER", "true");
      Preferences.getInstance().setValue("SHOW_SCORE", "true");
      Preferences.getInstance().setValue("ALLOW_HINTS", "true");
      Preferences.getInstance().setValue("SHOW_TEST_PREFERENCES", "true");
      Preferences.getInstance().setValue("DEFAULT_ALGORITHM", "SEQUENTIAL");
      Preferences.getInstance().setValue("REPEAT_CARDS", "false");
      stackedWidget.removeWidget(testing);
      testing = createTestingPreferences();
      stackedWidget.insertWidget(1, testing);
      // Same rebuild as the program branch, at index 1.
      stackedWidget.setCurrentIndex(1);
    }
  }
  
  public void restorePrevious()
  {
    // Closing triggers closeEvent, which saves the values already written.
    close();
  }
  
  public void updatePreference(String s, boolean b)
  {
    // Stores "true" or "false", the same strings the checkbox setup compares against.
    Preferences.getInstance().setValue(s, String.valueOf(b));
  }
  
  public void updatePreference(String s, String s2)
  {
    // Receives the key and value from the algorithm radio group.
    Preferences.getInstance().setValue(s, s2);
  }
  
  public static HashMap<String, String> showTestPreferences(QWidget parent)
  {
    // Works on a copy of the testing preferences, so nothing done in this dialog changes the
    // stored settings.
    HashMap<String, String> preferences = new HashMap<String, String>();
    preferences.putAll(Preferences.getInstance().getTestingPreferences());
    
    QGridLayout layout = new QGridLayout();
    layout.addWidget(new QLabel("<b>Test Settings</b>"), 0, 0, 1, 2, 
        new Qt.Alignment(Qt.AlignmentFlag.AlignCenter, Qt.AlignmentFlag.AlignTop));
    
    PreferenceCheckBox showTimer = new PreferenceCheckBox(parent.tr("Show the timer"), "SHOW_TIMER");
    // getTestingPreferences must contain each key read here. A missing key gives null, and the
    // equals call would throw.
    showTimer.setChecked(preferences.get("SHOW_TIMER").equals("true"));
    layout.addWidget(showTimer, 1, 0, Qt.AlignmentFlag.AlignTop);
    
    PreferenceCheckBox showScore = new PreferenceCheckBox(parent.tr("Show the current percent correct"), "SHOW_SCORE");
    showScore.setChecked(preferences.get("SHOW_SCORE").equals("true"));
    layout.addWidget(showScore, 2, 0, Qt.AlignmentFlag.AlignTop);
    
    PreferenceCheckBox allowHints = new PreferenceCheckBox(parent.tr("Allow hints"), "ALLOW_HINTS");
    allowHints.setChecked(preferences.get("ALLOW_HINTS").equals("true"));
    layout.addWidget(allowHints, 3, 0, Qt.AlignmentFlag.AlignTop);
    
    QGroupBox group = new QGroupBox(parent.tr("Testing Direction"));
    QRadioButton backwards = new QRadioButton(parent.tr("Back to Front"));
    QRadioButton forwards = new QRadioButton(parent.tr("Front to Back"));
    // The direction is not read from preferences and always starts as front to back.
    forwards.setChecked(true);
    QVBoxLayout groupLayout = new QVBoxLayout();
    groupLayout.addWidget(forwards);
    groupLayout.addWidget(backwards);
    group.setLayout(groupLayout);
    layout.addWidget(group, 1, 1, 4, 1, Qt.AlignmentFlag.AlignCenter);
    
    
    PreferenceButtonGroup prefGroup = new PreferenceButtonGroup("DEFAULT_ALGORITHM");
    QRadioButton sequential = new QRadioButton(parent.tr("Sequential"));
    QRadioButton random = new QRadioButton(parent.tr("Random"));
    QRadioButton probability = new QRadioButton(parent.tr("Adaptive"));
    prefGroup.addButton(sequential);
    prefGroup.addButton(random);
    prefGroup.addButton(probability);
    // The initial algorithm comes from Preferences itself, not from the copied map.
    prefGroup.buttons().get(Algorithm.valueOf(Preferences.getInstance().getValue("DEFAULT_ALGORITHM")).ordinal()).setChecked(true);
    PreferenceCheckBox repeat = new PreferenceCheckBox(parent.tr("Repeat cards"), "REPEAT_CARDS");
    // None of these widgets is connected to updatePreference, so toggling them only changes what
    // is read back on accept.
    repeat.setChecked(preferences.get("REPEAT_CARDS").equals("true"));
    
    
    QGroupBox box = new QGroupBox(parent.tr("Testing Algorithm"));
    QGridLayout algorithmLayout = new QGridLayout();
    algorithmLayout.addWidget(sequential, 1, 0);
    algorithmLayout.addWidget(random, 1, 1);
    algorithmLayout.addWidget(probability, 2, 0);
    algorithmLayout.addWidget(repeat, 3, 0);
    box.setLayout(algorithmLayout);
    layout.addWidget(box, 5, 0, 1, 2, Qt.AlignmentFlag.AlignCenter);
    
    QDialogButtonBox buttons = new QDialogButtonBox();
    QPushButton cancel = new QPushButton("Cancel");
    QPushButton test = new QPushButton("Test");
    buttons.addButton(cancel, QDialogButtonBox.ButtonRole.RejectRole);
    buttons.addButton(test, QDialogButtonBox.ButtonRole.AcceptRole);
    layout.addWidget(buttons, 7, 0, 1, 2, Qt.AlignmentFlag.AlignCenter);
   
    
    QDialog pane = new QDialog();
    pane.setLayout(layout);
    
    //signals/slots
    test.clicked.connect(pane, "accept()");
    cancel.clicked.connect(pane, "reject()");
    
    //1 means the dialog was accepted
    int result = pane.exec();
    if(result == 1)
    {
      // The checked button's label is upper-cased and used as an Algorithm constant name, for
      // example "Random" becomes "RANDOM". The labels must therefore match the constant names.
      preferences.put("DEFAULT_ALGORITHM", Algorithm.valueOf(prefGroup.checkedButton().text().toUpperCase()).toString());
      preferences.put("REPEAT_CARDS", String.valueOf(repeat.isChecked()));
      preferences.put("SHOW_TIMER", String.valueOf(showTimer.isChecked()));
      preferences.put("SHOW_SCORE", String.valueOf(showScore.isChecked()));
      preferences.put("ALLOW_HINTS", String.valueOf(allowHints.isChecked()));
      // This key is set only by this dialog. It is true when the front-to-back button is checked.
      preferences.put("TEST_FRONT_TO_BACK", String.valueOf(forwards.isChecked()));
      return preferences;
    }
    // Cancel or closing the dialog returns null, not an empty map.
    return null;
  }
  
}
