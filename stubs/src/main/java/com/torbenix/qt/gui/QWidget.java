// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.gui;

import java.util.ArrayList;
import java.util.List;

import com.torbenix.qt.core.QObject;
import com.torbenix.qt.core.QPoint;
import com.torbenix.qt.core.QRect;
import com.torbenix.qt.core.QSize;
import com.torbenix.qt.core.Qt;

/**
 * Keeps a widget's state; draws nothing. Its child widgets are those of its layout
 * and those a container (main window, stacked widget, dock, tool bar) holds.
 */
public class QWidget extends QObject {
	public final Signal1<QPoint> customContextMenuRequested = new Signal1<QPoint>();

	private static QWidget focusWidget;

	private QLayout layout;
	QLayout inLayout;
	private QWidget container;
	private final List<QWidget> contained = new ArrayList<QWidget>();
	private final List<QAction> actions = new ArrayList<QAction>();
	private boolean explicitlyHidden;
	private boolean shown;
	private boolean closing;
	private int x;
	private int y;
	private int w = 640;
	private int h = 480;
	private String windowTitle = "";
	private QIcon windowIcon;

	public QWidget() {
	}

	// --- widget tree (stand-in internals) ---

	/** Makes w a child widget of this container, taking it out of its former place. */
	void contain(QWidget w) {
		w.detach();
		w.container = this;
		contained.add(w);
	}

	/** Takes this widget out of its layout or container. */
	void detach() {
		if (inLayout != null)
			inLayout.removeWidget(this);
		if (container != null)
			container.contained.remove(this);
		container = null;
	}

	QWidget parentWidget() {
		return inLayout != null ? inLayout.ownerWidget() : container;
	}

	List<QWidget> childWidgets() {
		List<QWidget> list = new ArrayList<QWidget>();
		if (layout != null)
			layout.collectWidgets(list);
		list.addAll(contained);
		return list;
	}

	/** Whether this container currently shows the given child (a stacked widget shows one page). */
	boolean showsChild(QWidget child) {
		return true;
	}

	boolean isVisible() {
		if (explicitlyHidden)
			return false;
		QWidget p = parentWidget();
		return p == null ? shown : p.isVisible() && p.showsChild(this);
	}

	private void visibleTree(List<QWidget> out) {
		if (!isVisible())
			return;
		out.add(this);
		for (QWidget c : childWidgets())
			c.visibleTree(out);
	}

	/** Runs a change and sends hideEvent to every widget it made invisible. */
	void changeVisibility(Runnable change) {
		List<QWidget> before = new ArrayList<QWidget>();
		visibleTree(before);
		change.run();
		for (QWidget v : before)
			if (!v.isVisible()) {
				if (focusWidget == v) {
					focusWidget = null;
					v.focusOutEvent(new QFocusEvent());
				}
				v.hideEvent(new QHideEvent());
			}
	}

	// --- listed members ---

	public void setLayout(QLayout layout) {
		if (this.layout == layout)
			return;
		// A second layout replaces the first here; Qt warns and keeps the layout already set.
		this.layout = layout;
		layout.install(this);
	}

	/**
	 * Size limits and policies are ignored here, unlike Qt, which clamps the widget's size to
	 * them.
	 */
	public void setMinimumSize(int w, int h) {
	}

	public void setMinimumSize(QSize size) {
	}

	public void setMaximumSize(int w, int h) {
	}

	public void setMaximumSize(QSize size) {
	}

	public void setMinimumHeight(int h) {
	}

	public void setMaximumHeight(int h) {
	}

	public void setMinimumWidth(int w) {
	}

	public void setFixedWidth(int w) {
		this.w = w;
	}

	public void setBaseSize(int w, int h) {
	}

	public void setSizePolicy(QSizePolicy.Policy horizontal, QSizePolicy.Policy vertical) {
	}

	public void setGeometry(int x, int y, int w, int h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}

	public QRect geometry() {
		return new QRect(x, y, w, h);
	}

	public QSize size() {
		return new QSize(w, h);
	}

	public void resize(int w, int h) {
		this.w = w;
		this.h = h;
	}

	public void move(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int width() {
		return w;
	}

	public int height() {
		return h;
	}

	public void setHidden(boolean hidden) {
		setVisible(!hidden);
	}

	public void setVisible(boolean visible) {
		if (visible) {
			// Showing sends no showEvent here, unlike Qt.
			explicitlyHidden = false;
			shown = true;
		} else {
			changeVisibility(() -> {
				explicitlyHidden = true;
				shown = false;
			});
		}
	}

	public void show() {
		setVisible(true);
	}

	public void hide() {
		setVisible(false);
	}

	public void showNormal() {
		show();
	}

	public void raise() {
	}

	/** Sends closeEvent; hides and returns true only if the event stays accepted. */
	public boolean close() {
		if (closing)
			return true;
		closing = true;
		try {
			QCloseEvent e = new QCloseEvent();
			closeEvent(e);
			if (!e.isAccepted())
				return false;
			hide();
			return true;
		} finally {
			closing = false;
		}
	}

	public void repaint() {
		if (isVisible())
			paintEvent(new QPaintEvent());
	}

	public void setFocus() {
		if (focusWidget == this)
			return;
		QWidget old = focusWidget;
		focusWidget = this;
		if (old != null)
			old.focusOutEvent(new QFocusEvent());
		focusInEvent(new QFocusEvent());
	}

	public void setFocus(Qt.FocusReason reason) {
		setFocus();
	}

	public boolean hasFocus() {
		return focusWidget == this;
	}

	public void setFocusPolicy(Qt.FocusPolicy policy) {
	}

	public void setToolTip(String toolTip) {
	}

	public void setWindowTitle(String title) {
		windowTitle = title;
	}

	String windowTitle() {
		return windowTitle;
	}

	public void setWindowIcon(QIcon icon) {
		windowIcon = icon;
	}

	public QIcon windowIcon() {
		return windowIcon;
	}

	public void setWindowModality(Qt.WindowModality modality) {
	}

	public void setWindowOpacity(double opacity) {
	}

	/** The top-level ancestor, or this widget. */
	public QWidget window() {
		QWidget top = this;
		while (top.parentWidget() != null)
			top = top.parentWidget();
		return top;
	}

	public void addAction(QAction action) {
		// An action added twice is listed twice here; Qt keeps one entry per action.
		actions.add(action);
	}

	public void setAcceptDrops(boolean on) {
	}

	public void setContextMenuPolicy(Qt.ContextMenuPolicy policy) {
	}

	public QPoint mapToGlobal(QPoint p) {
		int gx = p.x();
		int gy = p.y();
		for (QWidget v = this; v != null; v = v.parentWidget()) {
			gx += v.x;
			gy += v.y;
		}
		return new QPoint(gx, gy);
	}

	public void setBackgroundRole(QPalette.ColorRole role) {
	}

	public void setAutoFillBackground(boolean on) {
	}

	public void setStyleSheet(String styleSheet) {
	}

	public QSize sizeHint() {
		// Qt returns the layout's hint, or an invalid size when there is no layout; here it is the
		// current size.
		return new QSize(w, h);
	}

	// --- event handlers: the stand-in calls them where its own calls imply them ---

	protected void mousePressEvent(QMouseEvent event) {
	}

	protected void mouseMoveEvent(QMouseEvent event) {
	}

	protected void mouseDoubleClickEvent(QMouseEvent event) {
	}

	protected void keyPressEvent(QKeyEvent event) {
		event.ignore();
	}

	protected void keyReleaseEvent(QKeyEvent event) {
		event.ignore();
	}

	protected void focusInEvent(QFocusEvent event) {
	}

	protected void focusOutEvent(QFocusEvent event) {
	}

	protected void hideEvent(QHideEvent event) {
	}

	protected void closeEvent(QCloseEvent event) {
	}

	protected void paintEvent(QPaintEvent event) {
	}

	protected void dragEnterEvent(QDragEnterEvent event) {
	}

	protected void dragMoveEvent(QDragMoveEvent event) {
	}

	protected void dragLeaveEvent(QDragLeaveEvent event) {
	}

	protected void dropEvent(QDropEvent event) {
	}
}
