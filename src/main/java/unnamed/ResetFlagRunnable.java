package unnamed;

/**
 * Used to turn off the system theme flag of the font manager.
 */
public class ResetFlagRunnable implements Runnable {
    @Override
    public void run() {
        // Writes a static flag, so it affects every font manager user.
        FontManager.useSystemTheme = false;
    }

}
