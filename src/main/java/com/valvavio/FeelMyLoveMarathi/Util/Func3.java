package com.valvavio.FeelMyLoveMarathi.Util;

/**
 * This abstract class is for making a function block so that it can executed later. Wrap the any code you want to execute later
 * in call method.
 */
public abstract class Func3 {
    protected abstract void call(String value);
}
