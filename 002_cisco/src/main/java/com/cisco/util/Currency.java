package com.cisco.util;

import java.io.Serializable;

/**
 * An ISO 4217 currency, written and parsed as its code ("EUR"). An unknown code throws
 * IllegalArgumentException.
 */
public final class Currency implements Serializable
{
  private final java.util.Currency currency;

  public Currency(String code)
  {
    currency = java.util.Currency.getInstance(code);
  }

  public String toString()
  {
    return currency.getCurrencyCode();
  }
}
