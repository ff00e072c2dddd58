// Stand-in for the Metaps SDK's ExchangerListener (not served by any registry): the game calls none
// of its callbacks.
package com.metaps;

public interface ExchangerListener {
}
