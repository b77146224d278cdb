// Stands in for the Pollfish survey SDK 4.3.5, which no registry serves.
package com.pollfish.interfaces;

public interface PollfishClosedListener
{
  void onPollfishClosed();
}
