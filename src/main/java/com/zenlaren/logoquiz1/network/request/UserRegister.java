package com.zenlaren.logoquiz1.network.request;

/**
 * Body of register.php's POST, and its answer.
 */
public class UserRegister {
}
