package com.s.core.plugin.share;

import com.app.core.plugin.PluginBase;
import com.s.core.sdk.SDebugLog;

import java.util.Map;

/**
 * Share abstract class
 * Contains the basic function definitions
 */
abstract public class LegacyBasePluginShare extends PluginBase
{
	@Override
	public int getTag() 
	{
		// Fixed tag 1 for legacy share plugins, distinct from the 0 of LegacyBasePluginPlatform.
		return 1;
	}
	
	/**
	 * Do a share request
	 * This method should be overriden by a subclass 
	 * @param contentMap Contents needed to be shared
	 */
	public void doShare(Map<String, Object> contentMap)
	{
		// contentMap must not be null, because toString() on a null map throws
		// NullPointerException.
		SDebugLog.debugLog(this.getClass().getName() + "->doShare contents:" + contentMap.toString());
		
	}

	/**
	 * Do a share request
	 * This method should be overriden by a subclass
	 * @param contentMap Contents needed to be shared
	 * @param toSocial The specific social that the contents will be shared to
	 */
	public void doShare(Map<String, Object> contentMap, int toSocial)
	{
		SDebugLog.debugLog(this.getClass().getName() + "->doShare contents:" + contentMap.toString() + "\ttoSocial:" + toSocial);
		
	}

	/**
	 * Do a share request
	 * This method should be overriden by a subclass
	 * @param contentMap Contents needed to be shared
	 * @param toSocials The specific socials that the contents will be shared to
	 */
	public void doShare(Map<String, Object> contentMap, int[] toSocials)
	{
		// The array is logged through its default toString(), which shows type and identity hash,
		// not the elements.
		SDebugLog.debugLog(this.getClass().getName() + "->doShare contents:" + contentMap.toString() + "\ttoSocials:" + toSocials.toString());
		
	}
}
