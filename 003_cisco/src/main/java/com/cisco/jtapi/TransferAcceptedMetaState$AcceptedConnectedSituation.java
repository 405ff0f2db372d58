package com.cisco.jtapi;
