/*
 * Declares an empty final class with no fields or methods, so it cannot be subclassed.
 */
package cn.daltefen.shrd;

public final class R$raw {
}
