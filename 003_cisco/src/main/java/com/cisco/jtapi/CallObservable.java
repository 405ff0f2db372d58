/*
 * Declares an empty, package-private interface, so implementing it requires no methods.
 */
package com.cisco.jtapi;

interface CallObservable
{
}
