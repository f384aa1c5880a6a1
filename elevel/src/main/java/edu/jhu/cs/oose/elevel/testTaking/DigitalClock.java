package edu.jhu.cs.oose.elevel.testTaking;

import com.torbenix.qt.core.QTime;
import com.torbenix.qt.core.QTimer;
import com.torbenix.qt.gui.QLCDNumber;

/**
 * DigitalClock works to display the time in a digital format
 */
public class DigitalClock extends QLCDNumber
{
	public  QTime time;

	public DigitalClock()
	{       
		setSegmentStyle(SegmentStyle.Filled);
		QTimer timer = new QTimer(this);
		timer.timeout.connect(this, "showTime()");
		// Each 1000 ms tick adds one second, so the display counts ticks from 00:00.
		timer.start(1000);

		time = new QTime(0,0,0);
		// The first call already shows 00:01.
		showTime();
		resize(150, 60);
	}

	/** Advances the clock by one second and displays it
	 */
	public void showTime()
	{ 
		time = time.addSecs(1);
		StringBuffer text = new StringBuffer( time.toString( "mm:ss" ) );
		// Blanks the ':' at index 2 of "mm:ss" on even seconds so it blinks.
		if ((time.second() % 2) == 0)
			text.setCharAt(2, ' ');

		display(text.toString());
	}
}
