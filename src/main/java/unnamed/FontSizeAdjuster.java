/*
 * Runnable that moves the stored item-details font level one step up or down, or resets it to
 * LEVEL_0, depending on the SizeAction given at construction. Each path reads the current level
 * from the preferences singleton, checks a bound, and writes only when the level actually changes,
 * through applySize.
 */
package unnamed;

import com.fensalix.bfolders.base.BasePreferences;
import com.fensalix.bfolders.base.FontLevel;
import com.fensalix.bfolders.base.SizeAction;

public class FontSizeAdjuster implements Runnable
{
    private SizeAction action;
    private BasePreferences settings;

    public FontSizeAdjuster(SizeAction action)
    {
        this.action = action;
        this.settings = BasePreferences.getInstance();
    }

    public void run()
    {
        // An action not listed here leaves the level unchanged.
        switch (this.action)
        {
            case INCREASE_SIZE:
                this.increaseSize();
                break;
            case DECREASE_SIZE:
                this.decreaseSize();
                break;
            case USE_DEFAULT_SIZE:
                this.useDefaultSize();
                break;
        }
    }    
    
    private void increaseSize()
    {
        int currentLevel = FontLevel.fromValue(this.settings.getItemDetailsFontLevel()).getLevel();

        // Upper bound: a level of 3 becomes 4, while 5 stays 5 and nothing is written.
        if (currentLevel < FontLevel.LEVEL_5.getLevel())
        {
            this.applySize(currentLevel + 1);
        }        
    }

    private void decreaseSize()
    {
        int currentLevel = FontLevel.fromValue(this.settings.getItemDetailsFontLevel()).getLevel();

        if(currentLevel > FontLevel.LEVEL_0.getLevel())
        {
            this.applySize(currentLevel - 1);
        }        
    }

    private void useDefaultSize()
    {
        int currentLevel = FontLevel.fromValue(this.settings.getItemDetailsFontLevel()).getLevel();
        
        // Already at LEVEL_0 means no write and no update notification.
        if (currentLevel != FontLevel.LEVEL_0.getLevel())
        {
            this.applySize(FontLevel.LEVEL_0.getLevel());
        }
    }

    private void applySize(int size)
    {
        // The level is stored as a string, so level 2 is written as "2", between beginUpdate and
        // endUpdate.
        this.settings.beginUpdate();
        this.settings.setItemDetailsFontLevel(String.valueOf(size));
        this.settings.endUpdate();
    }    
}
