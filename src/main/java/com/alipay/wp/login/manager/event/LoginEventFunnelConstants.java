/*
 * Builds a fixed lookup table from dotted string keys to descriptions of funnel steps, held in one
 * shared instance that getInstance creates on first use. Each of the 20 entries maps a key to its
 * own four-entry map with funnel_name, funnel_level, funnel_level_label and funnel_level_alias,
 * all stored as strings. The entries fall into four funnels: guide_page, register,
 * register_passcode and login. getFunnelMap reads one entry by exact key, and nothing in this
 * class changes the table after the constructor finishes.
 */
package com.alipay.wp.login.manager.event;

import java.util.HashMap;
import java.util.Map;

public final class LoginEventFunnelConstants {
    /**
     * Written only inside the synchronized block of getInstance; volatile makes a thread that sees
     * a non-null value also see the fully built table.
     */
    public static volatile LoginEventFunnelConstants mInstance;
    /**
     * Each value is a separate HashMap, so no two steps share a map; HashMap keeps no insertion
     * order, so the order of the puts below has no effect on lookups.
     */
    public HashMap<String, Map<String, String>> funnelMap = new HashMap<>();

    /**
     * Reuses the locals key and funnelStep for every step, but creates a fresh HashMap before each
     * one so that an earlier step's map is not overwritten. All keys are distinct, so no put
     * replaces an earlier one.
     */
    public LoginEventFunnelConstants() {
        String key = "a245.b26068.c68734";
        Map<String, String> funnelStep = new HashMap<>();
        funnelStep.put("funnel_name", "guide_page");
        funnelStep.put("funnel_level", "1");
        funnelStep.put("funnel_level_label", "guide page 1");
        funnelStep.put("funnel_level_alias", "p_guide_page_1");
        funnelMap.put(key, funnelStep);
        key = "a245.b26069.c68735";
        funnelStep = new HashMap<>();
        funnelStep.put("funnel_name", "guide_page");
        funnelStep.put("funnel_level", "2");
        funnelStep.put("funnel_level_label", "guide page 2");
        funnelStep.put("funnel_level_alias", "p_guide_page_2");
        funnelMap.put(key, funnelStep);
        key = "a245.b26070.c68736";
        funnelStep = new HashMap<>();
        funnelStep.put("funnel_name", "guide_page");
        funnelStep.put("funnel_level", "3");
        funnelStep.put("funnel_level_label", "guide page 3");
        funnelStep.put("funnel_level_alias", "p_guide_page_3");
        funnelMap.put(key, funnelStep);
        key = "a245.b26070.c65614.d134966";
        funnelStep = new HashMap<>();
        funnelStep.put("funnel_name", "guide_page");
        funnelStep.put("funnel_level", "4");
        funnelStep.put("funnel_level_label", "click sign up now");
        funnelStep.put("funnel_level_alias", "p_guide_page_4");
        funnelMap.put(key, funnelStep);
        // Register levels 1, 2, 4, 5 and 6 are added here, and level 3 comes later with the
        // a245.b27279 keys, so a step's place in its funnel is given by its level string, not by
        // its position in the constructor.
        key = "a245.b26071.c69046";
        funnelStep = new HashMap<>();
        funnelStep.put("funnel_name", "register");
        funnelStep.put("funnel_level", "1");
        funnelStep.put("funnel_level_label", "enter the phone number page");
        funnelStep.put("funnel_level_alias", "p_register_page");
        funnelMap.put(key, funnelStep);
        key = "a245.b26071.c65617.d134970";
        funnelStep = new HashMap<>();
        funnelStep.put("funnel_name", "register");
        funnelStep.put("funnel_level", "2");
        funnelStep.put("funnel_level_label", "click continue button");
        funnelStep.put("funnel_level_alias", "c_register_continue");
        funnelMap.put(key, funnelStep);
        key = "a245.b26100.c65697.d135170";
        funnelStep = new HashMap<>();
        funnelStep.put("funnel_name", "register");
        funnelStep.put("funnel_level", "4");
        funnelStep.put("funnel_level_label", "set email success");
        funnelStep.put("funnel_level_alias", "c_set_email_success");
        funnelMap.put(key, funnelStep);
        key = "a245.b26101.c65700.d135175";
        funnelStep = new HashMap<>();
        funnelStep.put("funnel_name", "register");
        funnelStep.put("funnel_level", "5");
        funnelStep.put("funnel_level_label", "set password success");
        funnelStep.put("funnel_level_alias", "c_set_password_success");
        funnelMap.put(key, funnelStep);
        key = "a245.b26102.c65704";
        funnelStep = new HashMap<>();
        funnelStep.put("funnel_name", "register");
        funnelStep.put("funnel_level", "6");
        funnelStep.put("funnel_level_label", "register and login success");
        funnelStep.put("funnel_level_alias", "c_register_login_success");
        funnelMap.put(key, funnelStep);
        // register_passcode levels 3 and 4 are added here; levels 1, 2 and 5 follow at the end of
        // the constructor.
        key = "a245.b26103.c65706.d135184";
        funnelStep = new HashMap<>();
        funnelStep.put("funnel_name", "register_passcode");
        funnelStep.put("funnel_level", "3");
        funnelStep.put("funnel_level_label", "set passcode page check success");
        funnelStep.put("funnel_level_alias", "c_set_passcode_success");
        funnelMap.put(key, funnelStep);
        key = "a245.b26104.c65709.d135189";
        funnelStep = new HashMap<>();
        funnelStep.put("funnel_name", "register_passcode");
        funnelStep.put("funnel_level", "4");
        funnelStep.put("funnel_level_label", "confirm page set passcode success");
        funnelStep.put("funnel_level_alias", "c_confirm_passcode_success");
        funnelMap.put(key, funnelStep);
        key = "a245.b26222.c69047";
        funnelStep = new HashMap<>();
        funnelStep.put("funnel_name", "login");
        funnelStep.put("funnel_level", "1");
        funnelStep.put("funnel_level_label", "enter login page");
        funnelStep.put("funnel_level_alias", "p_login_page");
        funnelMap.put(key, funnelStep);
        // Login levels 2 and 3 each have two keys, one labelled passcode and one password, so a
        // level value alone does not pick out one entry: both a245.b26222.c66012.d135805 and
        // a245.b26222.c66012.d135806 give funnel_level 2.
        key = "a245.b26222.c66012.d135805";
        funnelStep = new HashMap<>();
        funnelStep.put("funnel_name", "login");
        funnelStep.put("funnel_level", "2");
        funnelStep.put("funnel_level_label", "passcode login");
        funnelStep.put("funnel_level_alias", "c_passcode_login");
        funnelMap.put(key, funnelStep);
        key = "a245.b26222.c66012.d135806";
        funnelStep = new HashMap<>();
        funnelStep.put("funnel_name", "login");
        funnelStep.put("funnel_level", "2");
        funnelStep.put("funnel_level_label", "password login");
        funnelStep.put("funnel_level_alias", "c_password_login");
        funnelMap.put(key, funnelStep);
        key = "a245.b26222.c66012.d141911";
        funnelStep = new HashMap<>();
        funnelStep.put("funnel_name", "login");
        funnelStep.put("funnel_level", "3");
        funnelStep.put("funnel_level_label", "passcode login success");
        funnelStep.put("funnel_level_alias", "c_passcode_login_success");
        funnelMap.put(key, funnelStep);
        key = "a245.b26222.c66012.d141910";
        funnelStep = new HashMap<>();
        funnelStep.put("funnel_name", "login");
        funnelStep.put("funnel_level", "3");
        funnelStep.put("funnel_level_label", "password login success");
        funnelStep.put("funnel_level_alias", "c_password_login_success");
        funnelMap.put(key, funnelStep);
        // Keys from here on share the a245.b27279 prefix but belong to two funnels, so it is
        // funnel_name, not the key prefix, that tells which funnel a step is in.
        key = "a245.b27279.c68916.d141884";
        funnelStep = new HashMap<>();
        funnelStep.put("funnel_name", "register");
        funnelStep.put("funnel_level", "3");
        funnelStep.put("funnel_level_label", "register route success");
        funnelStep.put("funnel_level_alias", "c_register_route_success");
        funnelMap.put(key, funnelStep);
        key = "a245.b27279.c68919.d141903";
        funnelStep = new HashMap<>();
        funnelStep.put("funnel_name", "register_passcode");
        funnelStep.put("funnel_level", "1");
        funnelStep.put("funnel_level_label", "passcode consult");
        funnelStep.put("funnel_level_alias", "c_passcode_consult");
        funnelMap.put(key, funnelStep);
        key = "a245.b27279.c68919.d141892";
        funnelStep = new HashMap<>();
        funnelStep.put("funnel_name", "register_passcode");
        funnelStep.put("funnel_level", "2");
        funnelStep.put("funnel_level_label", "passcode consult success");
        funnelStep.put("funnel_level_alias", "c_passcode_consult_success");
        funnelMap.put(key, funnelStep);
        key = "a245.b27279.c68920.d141895";
        funnelStep = new HashMap<>();
        funnelStep.put("funnel_name", "register_passcode");
        funnelStep.put("funnel_level", "5");
        funnelStep.put("funnel_level_label", "create passcode success");
        funnelStep.put("funnel_level_alias", "c_create_passcode_success");
        funnelMap.put(key, funnelStep);
    }

    /**
     * Builds the table on the first call. The outer null check skips locking once the instance
     * exists, and the second check inside the lock stops two threads that both saw null from
     * building it twice.
     */
    public static LoginEventFunnelConstants getInstance() {
        if (mInstance == null) {
            synchronized (LoginEventFunnelConstants.class) {
                if (mInstance == null) {
                    mInstance = new LoginEventFunnelConstants();
                }
            }
        }
        return mInstance;
    }

    /**
     * Matches the key exactly and returns the stored step map itself. For any key not put in the
     * constructor, including null or a bare prefix such as a245.b26071, it returns null. Callers
     * therefore need a null check, and any change they make to the returned map is seen by later
     * lookups.
     */
    public Map<String, String> getFunnelMap(String key) {
        return funnelMap.get(key);
    }
}
