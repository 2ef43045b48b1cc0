package com.lormevio.accounting.net.data;

import com.lormevio.accounting.db.User;

/**
 * The user record returned by the user-centre user-info call, in the keys of db.User.
 */
public class ILoginResultUserBean extends User {
}
