/*
 * Empty contract for the main screen, declaring no callbacks.
 */
package com.lannovik.Microwear.mvp.view;

public interface IMainView {
}
