/*
 * Empty abstract class with no members, so subclasses inherit nothing from it.
 */
package cn.daltefen.shrd.ui.post.news.base.web;

public abstract class WebBaseHolder {
}
