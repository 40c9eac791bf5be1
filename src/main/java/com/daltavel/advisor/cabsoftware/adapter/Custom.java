package com.daltavel.advisor.cabsoftware.adapter;

/**
 * Declares no members, so any use of this type carries no state or behaviour of its own.
 */
public class Custom
{
}
