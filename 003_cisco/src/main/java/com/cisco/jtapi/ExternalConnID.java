package com.cisco.jtapi;

/**
 * Id of a connection at an address outside the provider; each instance is a distinct id.
 */
final class ExternalConnID {
}
