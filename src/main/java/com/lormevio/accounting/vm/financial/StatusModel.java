/*
 * Plain mutable holder for a single boolean status flag.
 */
package com.lormevio.accounting.vm.financial;

public class StatusModel {
   public boolean status;
}
