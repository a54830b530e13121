package com.tornelio.plugin;

/**
 * Help page: other help.
 */
public class activity_help_other extends activity_help_wenti {
    @Override
    protected int getHelpText() {
        // Only the text differs. The layout and view come from activity_help_wenti.
        return R.string.help_other;
    }
}
