package unnamed;

// The confirming answer of a confirm dialog.
public final class ConfirmChoice extends Choice {
}
