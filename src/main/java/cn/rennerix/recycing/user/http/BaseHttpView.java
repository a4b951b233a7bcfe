/*
 * Declares the failure callback shared by the view interfaces that extend it.
 */
package cn.rennerix.recycing.user.http;

public interface BaseHttpView {
    void fail(String str);
}
