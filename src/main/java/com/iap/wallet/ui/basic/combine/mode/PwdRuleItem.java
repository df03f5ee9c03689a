/*
 * Plain data holder with public title, warning, pattern and priority-flag fields.
 */
package com.iap.wallet.ui.basic.combine.mode;

public class PwdRuleItem {
    public boolean isHighPriority;
    public String title;
    public String warning;
    public String pattern;
}
