package com.valvavio.FeelMyLoveMarathi.Util;

/**
 * This abstract class is for making a function block so that it can executed later. Wrap the any code you want o execute later
 * in call method.
 */
public abstract class Func {

    protected abstract void call();
}
