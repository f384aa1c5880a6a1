// Stand-in for the Qt toolkit (com.torbenix.qt), holding only what E-Level calls.
package com.torbenix.qt.core;

/** Holder of the toolkit's enums and flags. */
public class Qt {

	private Qt() {
	}

	public enum AlignmentFlag {
		AlignLeft(0x1), AlignRight(0x2), AlignTop(0x20), AlignBottom(0x40), AlignCenter(0x84);

		private final int value;

		AlignmentFlag(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}
	}

	/**
	 * Ignores the flags it is given, unlike Qt's Alignment, which combines them into one value.
	 */
	public static class Alignment {
		public Alignment(AlignmentFlag... flags) {
		}
	}

	public enum AspectRatioMode {
		IgnoreAspectRatio, KeepAspectRatio
	}

	public enum BrushStyle {
		NoBrush, SolidPattern, Dense1Pattern, Dense2Pattern, Dense3Pattern, Dense4Pattern,
		Dense5Pattern, Dense6Pattern, Dense7Pattern, HorPattern, VerPattern, CrossPattern,
		BDiagPattern, FDiagPattern, DiagCrossPattern, LinearGradientPattern,
		RadialGradientPattern, ConicalGradientPattern, TexturePattern
	}

	public enum CheckState {
		Checked
	}

	public enum ContextMenuPolicy {
		CustomContextMenu
	}

	public enum CursorShape {
		ArrowCursor, CrossCursor, OpenHandCursor, ClosedHandCursor
	}

	/**
	 * Has no constants, unlike Qt, which defines copy, move, link and ignore actions.
	 */
	public enum DropAction {
	}

	public enum DockWidgetArea {
		LeftDockWidgetArea
	}

	public enum FocusPolicy {
		ClickFocus
	}

	public enum FocusReason {
		ActiveWindowFocusReason, OtherFocusReason
	}

	public enum ItemFlag {
		ItemIsSelectable, ItemIsEditable, ItemIsDragEnabled, ItemIsDropEnabled, ItemIsEnabled
	}

	/**
	 * Ignores the flags it is given, unlike Qt's ItemFlags, which combines them into one value
	 * that can be tested later.
	 */
	public static class ItemFlags {
		public ItemFlags(ItemFlag... flags) {
		}
	}

	public enum ItemSelectionMode {
		ContainsItemBoundingRect
	}

	public enum Key {
		Key_Escape(0x01000000), Key_Backspace(0x01000003), Key_Delete(0x01000007), Key_Left(0x01000012),
		Key_Shift(0x01000020), Key_unknown(0x01ffffff);

		private final int value;

		Key(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}

		/** Never null: unknown codes give Key_unknown. */
		public static Key resolve(int value) {
			for (Key k : values())
				if (k.value == value)
					return k;
			return Key_unknown;
		}
	}

	public enum MouseButton {
		LeftButton
	}

	public enum Orientation {
		Vertical
	}

	public enum PenCapStyle {
		FlatCap, SquareCap, RoundCap
	}

	public enum PenJoinStyle {
		MiterJoin, BevelJoin, RoundJoin, SvgMiterJoin
	}

	public enum PenStyle {
		NoPen, SolidLine, DashLine, DotLine, DashDotLine, DashDotDotLine, CustomDashLine
	}

	public enum ScrollBarPolicy {
		ScrollBarAlwaysOff
	}

	public enum TextFlag {
		TextWordWrap(0x1000);

		private final int value;

		TextFlag(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}
	}

	public enum TextInteractionFlag {
		NoTextInteraction(0), TextEditorInteraction(0x13);

		private final int value;

		TextInteractionFlag(int value) {
			this.value = value;
		}

		int bits() {
			return value;
		}
	}

	/** Returned by QGraphicsTextItem.textInteractionFlags(). */
	public static class TextInteractionFlags {
		private final int bits;

		public TextInteractionFlags(TextInteractionFlag... flags) {
			int b = 0;
			for (TextInteractionFlag f : flags)
				b |= f.bits();
			bits = b;
		}

		public boolean isSet(TextInteractionFlag f) {
			return (bits & f.bits()) == f.bits();
		}
	}

	public enum ToolBarArea {
		LeftToolBarArea, TopToolBarArea
	}

	public enum ToolButtonStyle {
		ToolButtonTextUnderIcon
	}

	public enum TransformationMode {
		FastTransformation
	}

	public enum WindowModality {
		WindowModal
	}

	public enum WindowType {
		WindowStaysOnTopHint
	}
}
