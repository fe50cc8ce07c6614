/*
 * Empty marker interface that declares no methods.
 */
package cn.daltefen.shrd.lib.video;

public interface VideoTag {
}
