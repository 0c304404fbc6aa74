/*
 * Declares no fields or methods; Tracks holds an instance as degradedParams.
 */
package com.lannovik.Microwear.mcwear.view.activity.map.bean;

public class DegradedParams {
}
