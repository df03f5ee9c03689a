/*
 * Stand-in for the Zoloz SDK's mini-app bridge plugin (outside device SDK). The actions it is
 * registered for (zolozFoundation, hummerFoundation, zimIdentity) belong to the SDK's own pages,
 * which are not here, so it answers none of them.
 */
package com.zoloz.builder.plugin;

import com.alibaba.ariver.kernel.api.extension.bridge.SimpleBridgeExtension;

public class ZLZCommonH5PluginImpl extends SimpleBridgeExtension {
}
