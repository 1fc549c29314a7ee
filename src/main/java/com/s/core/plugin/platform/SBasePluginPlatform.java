package com.s.core.plugin.platform;

import com.s.core.common.SLog;
import com.app.core.plugin.SPlugin;

import java.util.Map;

/**
 * Platform abstract class
 * Contains the basic function definitions
 */
public abstract class SBasePluginPlatform extends SPlugin 
{
	@Override
 	public int getTag()
 	{
 		// The tag comes from the inherited constant rather than the fixed 0 used by
 		// LegacyBasePluginPlatform.
 		return PLUGIN_PLATFORM;
 	}
 	
	/**
	 * Get the platform identifier
	 * This method is required to be implemented by a subclass
 	 * @return return an identifier string of the platform
 	 */
	abstract public String getPlatformKey();
	
	/**
	 * whether the platform provides usercenter feature
	 * this method is required to be implemented by a subclass
	 * @return return whether the platform has usercenter feature
	 */
	abstract public boolean hasPlatformUserCenter();
	
	/**
	 * Get a reference to the platform SDK version string
	 * This method is required to be implemented by a subclass
	 * @return return the platform SDK version string
	 */
	abstract public String getPlatformSDKVersion();
	
	/**
	 * Do login
	 * This method should be overriden by a subclass 
	 */
	public void doLogin()
	{
		// The default only logs the runtime class name through SLog. A subclass must override this
		// for login to do anything.
		SLog.d(this.getClass().getName() + "->doLogin");
	}
	
	/**
	 * Do account switch
	 * This method should be overriden by a subclass 
	 */
	public void doAccountSwitch()
	{
		SLog.d(this.getClass().getName() + "->doAccountSwitch");
	}

	/**
	 * Do role level upgrade
	 * This method should be overriden by a subclass
	 * @param newLevel new role level
	 */
	public void onRoleLevelUpgrade(int newLevel)
	{
		// newLevel is only logged, and no range is checked here.
		SLog.d(this.getClass().getName() + "->onRoleLevelUpgrade newLevel:" + newLevel);
	}
	
	/**
	 * Upload role rename
	 * This method should be overriden by a subclass
	 * @param newName new role name
	 */
	public void onRoleNameUpdate(String newName)
	{
		// A null newName is logged as "null" by string concatenation and does not throw.
		SLog.d(this.getClass().getName() + "->onRoleNameUpdate newName:" + newName);
	}
	
	/**
	 * Do pay
	 * This method should be overriden by a subclass
 	 * @param info Info is a map filled with commodity info
 	 */
	public void doPay(Map<String, String> info)
	{
		// info must not be null, because toString() on a null map throws NullPointerException
		// before the log call.
		SLog.d(this.getClass().getName() + "->doPay info:" + info.toString());
	}
	
	/**
	 * Call exit
	 * This method should be overriden by a subclass
	 */
	public void doExit()
	{
		SLog.d(this.getClass().getName() + "->doExit");
	}

    /**
     * Do antiAddiction query
     * This method should be overriden by a subclass
     */
    public void doAntiAddictionQuery()
    {
        SLog.d(this.getClass().getName() + "->doAntiAddictionQuery");
    }
	
	/**
	 * Get user to init game
	 * This method is required to be implemented by a subclass
	 * @return login info of the user
	 */
	abstract public Map<String, String> getUser();
	
	/**
	 * Get the custom request params
	 * This method is required to be implemented by a subclass
	 * @return custom request params
	 */
	abstract public Map<String, String> getCustomRequestParams();
	
	/**
	 * Do enter platform
	 * This method should be overriden by a subclass
	 */
	public void doEnterPlatform()
	{
		// The default only logs. hasPlatformUserCenter() tells callers whether a user center
		// exists.
		SLog.d(this.getClass().getName() + "->doEnterPlatform");
	}
	
	/**
	 * Show close account
	 * This method should be overriden by a subclass
	 */
	public void doShowCloseAccount()
    {
	    SLog.d(this.getClass().getName() + "->doShowCloseAccount");

    }

    /**
     * Call discount gift info
     * This method should be overriden by a subclass
     */
    public void doShowDiscountGift(int giftType)
    {
        SLog.d(this.getClass().getName() + "->doShowDiscountGift:" + giftType);

    }

    /**
     * Call super store info
     * This method should be overriden by a subclass
     */
    public void doShowSuperStore(int storeLevel)
    {
        SLog.d(this.getClass().getName() + "->doShowSuperStore:" + storeLevel);

    }

    /**
     * Set role info
     * This method should be overriden by a subclass
     * @param data role info
     */
    public void setRoleInfo(Map<String, String> data)
    {
        // data must not be null, because toString() on a null map throws NullPointerException.
        SLog.d(this.getClass().getName() + "->setRoleInfo info:" + data.toString());
    }
    /**
     * Set HoverButtonLocation
     * This method should be overriden by a subclass
     * @param location   the position of hoverButton,  which value should be one of the finals in class "SIPlatformFinal" .<br>
     *                   HOVER_BUTTON_BOTTOM_LEFT :  bottom left <br>
     *                   HOVER_BUTTON_TOP_LEFT    : top left <br>
     *                   HOVER_BUTTON_BOTTOM_RIGHT   :bottom right <br>
     *                   HOVER_BUTTON_TOP_RIGHT  :top right <br>
     *                   HOVER_BUTTON_MID_LEFT  :  middle left <br>
     *                   HOVER_BUTTON_MID_RIGHT  : middle right<br> <br>
     *                   <br>
     */
    public void setHoverButtonLocation(int location)
    {
        // location is logged as given. It is not checked against the HOVER_BUTTON_* range 1 to 6.
        SLog.d(this.getClass().getName() + "->setHoverButtonLocation location:" + location);

    }

    /**
     * Set hide or show HoverButton
     * This method should be overriden by a subclass
     * @param isHidden   if to hide the HoverButton
     */
    public void setHoverButtonHidden(Boolean isHidden)
    {
        // The parameter is a boxed Boolean, so null is accepted and logged as "null".
        SLog.d(this.getClass().getName() + "->setHoverButtonHidden isHidden:" + isHidden);
    }
}
