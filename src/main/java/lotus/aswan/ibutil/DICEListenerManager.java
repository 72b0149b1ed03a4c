package lotus.aswan.ibutil;

import java.util.Enumeration;
import java.util.Vector;

import javax.infobus.DataItemAddedEvent;
import javax.infobus.DataItemChangeEvent;
import javax.infobus.DataItemChangeListener;
import javax.infobus.DataItemDeletedEvent;
import javax.infobus.DataItemRevokedEvent;
import javax.infobus.DataItemValueChangedEvent;
import javax.infobus.RowsetCursorMovedEvent;

/**
 * Keeps the DataItemChangeListeners of one data item and delivers change events to each of them.
 */
public final class DICEListenerManager
{
   private Vector m_listeners;

   public DICEListenerManager()
   {
      // Starts with room for one listener and grows by two at a time.
      m_listeners = new Vector(1, 2);
   }

   // Delicate dance.  If the producer is revoked,
   // we want to make sure that nobody else
   // tries to add additional listeners.
   // synch'd by m_listeners, which gives
   // us an atomic test and "set" operation.
   private boolean m_allowListeners = true;

   public boolean hasListeners()
   {
      synchronized (m_listeners)
      {
         return m_listeners.size() != 0;
      }
   }

   public void enableAdditionalListeners(boolean enabled)
   {
      synchronized (m_listeners)
      {
         m_allowListeners = enabled;
      }
   }

   /**
    * The listener is ignored once revoke has closed the list, and a listener already present is
    * not added twice.
    */
   public void addDataItemChangeListener(DataItemChangeListener listener)
   {
      synchronized (m_listeners)
      {
         if (m_allowListeners)
         {
            if (!m_listeners.contains(listener))
               m_listeners.addElement(listener);
         }
      }
   }

   public void removeDataItemChangeListener(DataItemChangeListener listener)
   {
      m_listeners.removeElement(listener);
   }

   // events are allowed to be null.

   public void tellListeners(DICENotifier notifier,
			     DataItemChangeEvent event1, DataItemChangeEvent event2)
   {
      // Each listener gets event1 and then event2. The notifier hears of each event only after
      // every listener has been told. A copy is walked, so a listener may remove itself meanwhile.
      Enumeration e = ((Vector) m_listeners.clone()).elements();
      while (e.hasMoreElements())
      {
         DataItemChangeListener listener = (DataItemChangeListener) e.nextElement();

         if (event1 != null)
            fireEvent(listener, event1);
         if (event2 != null)
            fireEvent(listener, event2);
      }

      // notify producer that events/data has been announced,
      // so producer can clear 'modified' flags, etc.
      if (event1 != null)
	 notifier.notifyDICEDone(event1);
      if (event2 != null)
	 notifier.notifyDICEDone(event2);
   }

   /**
    * Dispatches by event subclass. An event of any other type reaches no listener.
    */
   private static void fireEvent(DataItemChangeListener listener, DataItemChangeEvent event)
   {
      if (event instanceof DataItemAddedEvent)
         listener.dataItemAdded((DataItemAddedEvent)(event));
      else if (event instanceof DataItemDeletedEvent)
         listener.dataItemDeleted((DataItemDeletedEvent)(event));
      else if (event instanceof DataItemValueChangedEvent)
         listener.dataItemValueChanged((DataItemValueChangedEvent)event);
      else if (event instanceof DataItemRevokedEvent)
         listener.dataItemRevoked((DataItemRevokedEvent)event);
      else if (event instanceof RowsetCursorMovedEvent)
         listener.rowsetCursorMoved((RowsetCursorMovedEvent)event);
   }

   /**
    * Sends a revoked event and then drops every listener. The lock is held throughout, so no
    * listener can be added between the announcement and the clear. enableAdditionalListeners(true)
    * opens the list again.
    */
   public void revoke(DICENotifier notifier, Object source)
   {
      DataItemRevokedEvent event = new DataItemRevokedEvent(notifier.getDataProducer(), source, null);

      synchronized(m_listeners)
      {
	 m_allowListeners = false;
	 if (event != null)
	    tellListeners(notifier, event, null);
	 // if somebody calls addDataItemChangeListener now they'll be ignored.
	 m_listeners.removeAllElements();
      }
   }
};
