/*
 * Field-less type, used as the request argument for a call that carries no data.
 */
package com.zaldalor.request;

public class EmptyRequest {
}
