package edu.jhu.cs.oose.elevel.graphing;

import com.torbenix.qt.core.Qt;
import com.torbenix.qt.gui.QColor;
import com.torbenix.qt.gui.QPaintEvent;
import com.torbenix.qt.gui.QPainter;
import com.torbenix.qt.gui.QPalette;
import com.torbenix.qt.gui.QWidget;

import edu.jhu.cs.oose.elevel.dataModel.Deck;
import edu.jhu.cs.oose.elevel.dataModel.TestStat;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays a graph of the most recent statistics a test-taker has 
 * for the active deck. Limits display to the most recent seven statistics.
 *
 */
public class GraphWindow extends QWidget{
	//test statistics must be sorted in ascending date order
	private List<TestStat> deckStats;
	private int barWidth;
	private int graphHeight;
	
	public GraphWindow(Deck d){
		 deckStats = new ArrayList<TestStat>();
		 deckStats.addAll(d.getTestStatistics());
		 setBackgroundRole(QPalette.ColorRole.Light);
		 barWidth = 35;
		 graphHeight = 350;
	}
	protected void paintEvent(QPaintEvent event){
    	QPainter painter = new QPainter(this);
    	if(deckStats.isEmpty()){
    		painter.drawText(100, 150, new String("Not Enough Test Information"));
    		painter.end();
    	}else{
    		resetBrush(painter);
    		setUpGraph(painter);
    		// setUpGraph leaves the pen gray, so black is restored before the bars are drawn.
    		resetBrush(painter);
    		drawBars(painter);
    	}
 
	}
	/**
	 * Sets up the graph and draws the background axis with labels
	 * added.
	 */
	private void setUpGraph(QPainter painter){
		int x = 40;
		int y = 55;
		int inc = 30;
		painter.drawRect(60,50,4,300);	//vertical line
		painter.drawRect(60,350,300,4); //horizontal line
		painter.drawText(100, 20, new String("Your Most Recent Test Statistics")); //title
		painter.drawText(200, 400, new String("Date"));	 
		painter.drawText(3, 210, new String("%"));
		painter.drawText(3, 220, new String("Correct"));
		
		// Ten labels, 100 down to 10, spaced 30 pixels apart to line up with the grid lines.
		for(int i = 100; i > 0; i-=10){
			painter.drawText(x,y,Integer.toString(i));
			y+= inc;
		}
		 x = 60;
		 y= 50;
		painter.setPen(Qt.PenStyle.DashLine);
		painter.setPen(QColor.gray);
		for(int i = 100; i > 0; i-=10){
			painter.drawLine(x, y, x+300, y);
			y+= inc;
		}
	}
	/**
	 * draws the bars that plot the data on the graph.
	 */
	private void drawBars(QPainter painter){
		int barHeight = 100;
		int x = 70;
		painter.setBrush(QColor.blue);//set the brush to the color blue
		for(int i = 0; i < 7 && i < deckStats.size() ; i++){
			// Walks from the end of the list, so the leftmost bar is the newest stat; this relies
			// on the ascending date order.
			TestStat currentStat = deckStats.get(deckStats.size()- (i +1));
			// The fraction correct scales to the 300-pixel axis: 0.75 gives a 225-pixel bar whose
			// top is at 350 - 225 = 125, so every bar sits on the axis at y 350.
			barHeight = (int) (300.0 * currentStat.getPercentCorrect());
			painter.drawRect(x,graphHeight - barHeight,barWidth, barHeight);
			// The date string must be at least 10 characters long or substring throws.
			painter.drawText(x,375,currentStat.getDate().toString().substring(4,10));
			x+= barWidth+5;
		}
		painter.end();
	}
	/**
	 * resets the brush color to black
	 */
	private void resetBrush(QPainter painter){
		painter.setPen(QColor.black);
		painter.setBrush(QColor.black);
	}
	public List<TestStat> getDeckStat(){
		return deckStats;
	}
	public void addDeckStat(TestStat d){
		deckStats.add(d);
	}

}
