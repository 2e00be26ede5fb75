/*
 * Parallel arrays of contact field keys for up to three phones and three emails; the same index in
 * a value array and its type array pairs a value key with its type key.
 */
package com.zaldalor.punchorello.staging.qrcode;

public final class ContactFieldNames {
  public static final String[] PHONE_FIELDS = {
    "phone", "secondary_phone", "tertiary_phone"
  };
  public static final String[] PHONE_TYPE_FIELDS = {
    "phone_type", "secondary_phone_type", "tertiary_phone_type"
  };

  public static final String[] EMAIL_FIELDS = {
    "email", "secondary_email", "tertiary_email"
  };
  public static final String[] EMAIL_TYPE_FIELDS = {
    "email_type", "secondary_email_type", "tertiary_email_type"
  };
}
