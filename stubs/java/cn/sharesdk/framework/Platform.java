/* Stand-in for ShareSDK's Platform (not the real SDK): the share target named in PlatformActionListener. */
package cn.sharesdk.framework;

public class Platform {
}
