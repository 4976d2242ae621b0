/*
 * Click callback that takes any number of untyped arguments.
 */
package com.lz.quwan.interfac;

public interface IOnBtnClick {
    void onClick(Object... objects);
}
