package com.ky.syntask.protocol.data.mode;

import java.io.Serializable;

/**
 * Base of every item the server sends; screens pass items to each other as extras.
 */
public class BaseData implements Serializable {
}
