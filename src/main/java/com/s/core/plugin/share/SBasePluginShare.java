package com.s.core.plugin.share;

import com.s.core.common.SLog;
import com.app.core.plugin.SPlugin;

import java.util.Map;

/**
 * Share abstract class
 * Contains the basic function definitions
 */
abstract public class SBasePluginShare extends SPlugin
{
	@Override
	public int getTag() 
	{
		// The tag comes from the inherited constant, not the fixed 1 of LegacyBasePluginShare.
		return PLUGIN_SHARE;
	}
	
	/**
	 * Get a reference to the share SDK version
	 * This method is required to be implemented by a subclass
	 * @return return the version string
	 */
	abstract public String getShareSDKVersion();
	
	/**
	 * Do a share request
	 * This method should be overriden by a subclass 
	 * @param contentMap Contents needed to be shared
	 */
	public void doShare(Map<String, Object> contentMap)
	{
		// contentMap must not be null, because toString() on a null map throws
		// NullPointerException before logging.
		SLog.d(this.getClass().getName() + "->doShare contents:" + contentMap.toString());
		
	}

	/**
	 * Do a share request
	 * This method should be overriden by a subclass
	 * @param contentMap Contents needed to be shared
	 * @param toSocial The specific social that the contents will be shared to
	 */
	public void doShare(Map<String, Object> contentMap, int toSocial)
	{
		SLog.d(this.getClass().getName() + "->doShare contents:" + contentMap.toString() + "\ttoSocial:" + toSocial);
		
	}

	/**
	 * Do a share request
	 * This method should be overriden by a subclass
	 * @param contentMap Contents needed to be shared
	 * @param toSocials The specific socials that the contents will be shared to
	 */
	public void doShare(Map<String, Object> contentMap, int[] toSocials)
	{
		// The array is logged through its default toString(), which prints type and identity hash
		// rather than the social ids.
		SLog.d(this.getClass().getName() + "->doShare contents:" + contentMap.toString() + "\ttoSocials:" + toSocials.toString());
		
	}
}
