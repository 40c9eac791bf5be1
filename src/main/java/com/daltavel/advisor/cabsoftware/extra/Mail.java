package com.daltavel.advisor.cabsoftware.extra;

/**
 * Has no members.
 */
public class Mail {
}
