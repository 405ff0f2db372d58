package com.cisco.services.TFTPClient;

/**
 * The TFTP client that fetches the CTL file: commons-net's TFTPClient does the transfer
 * (open(), receiveFile(file, mode 1 = binary, output, host[, port]), close()).
 */
public class TFTPClient extends org.apache.commons.net.tftp.TFTPClient
{
}
