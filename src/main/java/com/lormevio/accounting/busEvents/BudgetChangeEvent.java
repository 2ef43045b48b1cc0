/*
 * Carries a change type and, optionally, the id of the affected budget.
 */
package com.lormevio.accounting.busEvents;

public class BudgetChangeEvent {

    public final int type;
    public final String budgetId;

    /**
     * Leaves budgetId null for changes that are not tied to one budget.
     */
    public BudgetChangeEvent(int type) {
        this.type = type;
        budgetId = null;
    }

    public BudgetChangeEvent(int type, String budgetId) {
        this.type = type;
        this.budgetId = budgetId;
    }

}
