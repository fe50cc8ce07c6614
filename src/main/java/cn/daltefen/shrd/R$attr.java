/*
 * Declares a final class with no fields or methods of its own.
 */
package cn.daltefen.shrd;

public final class R$attr {
}
