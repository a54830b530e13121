package com.tornelio.plugin;

/**
 * Help page: the parts and accessories.
 */
public class activity_help_pei_jian extends activity_help_wenti {
    @Override
    protected int getHelpText() {
        // Only the text differs. The layout and view come from activity_help_wenti.
        return R.string.help_pei_jian;
    }
}
