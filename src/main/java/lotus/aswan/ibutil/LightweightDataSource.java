/*
 * Holds one value for an InfoBus producer and announces value changes to change listeners through
 * a DICEListenerManager that is created only when first needed. Setting the value raises a changed
 * flag; tellListeners sends one value-changed event, and the manager's callback to notifyDICEDone
 * lowers the flag again.
 */
package lotus.aswan.ibutil;

import javax.infobus.DataItemChangeEvent;
import javax.infobus.DataItemChangeListener;
import javax.infobus.DataItemChangeManager;
import javax.infobus.DataItemRevokedEvent;
import javax.infobus.DataItemValueChangedEvent;
import javax.infobus.InfoBusDataProducer;

public final class LightweightDataSource
   extends SimpleDataSource
   implements DataItemChangeManager, DICENotifier
{
   public LightweightDataSource(InfoBusDataProducer producer, Object value)
   {
      super(producer, value);
   }

   private boolean m_Changed = false;

   public synchronized void setSourceValue(Object o)
   {
      super.setSourceValue(o);
      m_Changed = true;
   }

   /**
    * Only adding a listener creates the manager, so before that, tellListeners, removal and
    * revocation do nothing, and the changed flag stays raised.
    */
   private synchronized DICEListenerManager getListenerManager()
   {
      if (m_listenerManager == null)
	 m_listenerManager = new DICEListenerManager();

      return m_listenerManager;
   }

   private DICEListenerManager m_listenerManager;

   public synchronized void tellListeners()
   {
      if (m_Changed && m_listenerManager != null)
      {
	 m_listenerManager.tellListeners(this,
	    new DataItemValueChangedEvent(getDataProducer(), this, null), null);
      }
   }

   public synchronized void notifyDICEDone(DataItemChangeEvent event)
   {
      if (event instanceof DataItemValueChangedEvent)
      {
	 m_Changed = false;
      }
   }

   public synchronized void addDataItemChangeListener(DataItemChangeListener l)
   {
      getListenerManager().addDataItemChangeListener(l);
   }

   public synchronized void removeDataItemChangeListener(DataItemChangeListener l)
   {
      if (m_listenerManager != null)
	 m_listenerManager.removeDataItemChangeListener(l);
   }

   public void revoke()
   {
      if (m_listenerManager != null)
      {
	 m_listenerManager.revoke(this, null);
      }
   }

   public void notifyDeleted()
   {
      if (m_listenerManager != null)
      {
	 // Unlike revoke, this gives the manager a revoked event as the source for the revoked event
	 // it builds; either way, later listeners are refused and all current ones are dropped.
	 m_listenerManager.revoke(this,
	    new DataItemRevokedEvent(getDataProducer(), this, null));
      }
   }
};
