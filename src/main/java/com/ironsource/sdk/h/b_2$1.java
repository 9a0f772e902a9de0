/*
 * Forwards both callbacks to the delegate listener; the single-item one then also stores a new
 * entry under the item's name in the owner's d_2 JSON store.
 */
package com.ironsource.sdk.h;

import com.ironsource.sdk.l.f_2;

import org.json.JSONObject;

public final class b_2$1
  implements f_2
{
  public b_2 c;
  public f_2 b;
  
  public b_2$1(b_2 owner, f_2 delegate)
  {
    c = owner;
    b = delegate;
  }
  
  @Override
  public final void a(c item)
  {
    b.a(item);
    try
    {
      // Record a new entry for the item under its name in the shared store
      b_2$1$a entry = new b_2$1$a();
      d_2 store = this.c.d;
      String name = item.getName();
      // Locking keeps the read, put and write-back atomic against other code locking this store.
      synchronized (store)
      {
        JSONObject object = store.a();
        object.put(name, entry);
        store.b(object);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  @Override
  public final void a(c item, com.ironsource.sdk.g.e_2 error)
  {
    b.a(item, error);
  }
}
