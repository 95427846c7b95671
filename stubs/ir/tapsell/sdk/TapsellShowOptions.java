// Stand-in for the Tapsell SDK (ir.tapsell.sdk), which no reachable registry serves: only the members the adapter calls.
package ir.tapsell.sdk;

/**
 * Holds show settings that nothing here reads: TapsellAd.show in this stub ignores its options
 * argument, so these setters change nothing.
 */
public class TapsellShowOptions {

    private int rotationMode;
    private boolean immersiveMode;
    private boolean backDisabled;
    private boolean showDialog;
    private String warnBackPressedDialogMessage;
    private String warnBackPressedDialogPositiveButtonText;
    private String warnBackPressedDialogNegativeButtonText;

    public void setRotationMode(int rotationMode) {
        this.rotationMode = rotationMode;
    }

    public void setImmersiveMode(boolean immersiveMode) {
        this.immersiveMode = immersiveMode;
    }

    public void setBackDisabled(boolean backDisabled) {
        this.backDisabled = backDisabled;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public void setWarnBackPressedDialogMessage(String message) {
        this.warnBackPressedDialogMessage = message;
    }

    public void setWarnBackPressedDialogPositiveButtonText(String text) {
        this.warnBackPressedDialogPositiveButtonText = text;
    }

    public void setWarnBackPressedDialogNegativeButtonText(String text) {
        this.warnBackPressedDialogNegativeButtonText = text;
    }
}
