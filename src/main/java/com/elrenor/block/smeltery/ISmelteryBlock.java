/*
 * Empty marker interface with no methods, implemented by BlockSmelteryBase.
 */
package com.elrenor.block.smeltery;

public interface ISmelteryBlock {
}
