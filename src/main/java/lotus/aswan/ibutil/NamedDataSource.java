package lotus.aswan.ibutil;

import java.awt.datatransfer.DataFlavor;

import javax.infobus.DataItem;
import javax.infobus.DataItemAddedEvent;
import javax.infobus.DataItemChangeEvent;
import javax.infobus.DataItemChangeListener;
import javax.infobus.DataItemChangeManager;
import javax.infobus.DataItemDeletedEvent;
import javax.infobus.DataItemValueChangedEvent;
import javax.infobus.InfoBus;
import javax.infobus.InfoBusDataProducer;
import javax.infobus.InfoBusEventListener;
import javax.infobus.InfoBusMember;

/**
 * Data item published under a name. It collects value and size changes and announces them together
 * in tellListeners.
 */
public abstract class NamedDataSource
   extends NamedDataItem
   implements DataItem, DICENotifier, DataItemChangeManager
{
   private boolean m_changedData;
   private int m_changedSize; // 0 no change, 1 added, -1 deleted
   private boolean m_registeredOnBus;
   private InfoBusDataProducer m_InfoBusDataProducer;

   /**
    * Orders bus announcements with listener revocation, so the available or revoked notice and the
    * listener state change happen as one step.
    */
   private Object m_AnnounceRevokeLock;

   public NamedDataSource(InfoBusMember member, InfoBusDataProducer producer, String name)
   {
      super(member, name);
      m_InfoBusDataProducer = producer;

      m_changedData = false;
      m_changedSize = 0;
      m_registeredOnBus = false;
      m_listenerManager = null;

      m_AnnounceRevokeLock = new Object();
   }

   //
   // Infobus specific connection stuff
   protected boolean startForInfoBus(InfoBus infoBus)
   {
      // Reopens the listener list that a previous stop closed, before announcing the item again.
      synchronized (m_AnnounceRevokeLock)
      {
	 if (m_listenerManager != null)
	    m_listenerManager.enableAdditionalListeners(true);
	 infoBus.fireItemAvailable(getName(), null, m_InfoBusDataProducer);
      }
      return true;			// for now, we'll always put it on :)
   }

   protected boolean stopForInfoBus(InfoBus infoBus)
   {
      // if the listenermanager is "dead" then anybody else
      // trying to fire will get locked out.
      // however if anybody has fired before us,
      // then we'll get that last event right here :)
      // do infobus access within the synch to preserve
      // the order of events.

      synchronized (m_AnnounceRevokeLock)
      {
	 // The bus hears of the revocation before the listeners do. Both happen under the same lock as
	 // startForInfoBus.
	 infoBus.fireItemRevoked(getName(), m_InfoBusDataProducer);
	 if (m_listenerManager != null)
	    m_listenerManager.revoke(this, null);
      }
      return true;
   }

   public final synchronized boolean isDataChanged()
   {
      return m_changedData;
   }

   public final synchronized void markDataChanged()
   {
      m_changedData = true;
   }

   public final synchronized boolean isSizeChanged()
   {
      if (m_changedSize == 0)
	 return false;
      return true;
   }

   // add/remove changes are kept
   // separate from data changes.

   public final synchronized void markSizeChanged(int change)
   {
      // Any other value, including 0, is ignored. The last change wins, so an add after a delete
      // replaces it. Only notifyDICEDone resets it to 0.
      if (change == -1 || change == 1)
	 m_changedSize = change;
   }

   public final synchronized boolean needsChangedEvent()
   {
      if (isDataChanged() || isSizeChanged())
	 return true;
      return false;
   }

   /////////////////////////////////////////////////
   // Listener information

   protected synchronized DICEListenerManager getListenerManager()
   {
      if (m_listenerManager == null)
	 m_listenerManager = new DICEListenerManager();

      return m_listenerManager;
   }

   /**
    * Returns null until a listener has been added.
    */
   protected synchronized DICEListenerManager getExistingListenerManager()
   {
      return m_listenerManager;
   }

   private DICEListenerManager m_listenerManager;

   public synchronized void addDataItemChangeListener(DataItemChangeListener l)
   {
      getListenerManager().addDataItemChangeListener(l);
   }

   public synchronized void removeDataItemChangeListener(DataItemChangeListener l)
   {
      if (m_listenerManager != null)
	 m_listenerManager.removeDataItemChangeListener(l);
   }

   //////////////////////////
   // DataItem Interface
   public InfoBusEventListener getSource()
   {
      return m_InfoBusDataProducer;
   }

   public void release()
   {
   }

   ///////////////////////////
   // DataItem functionality

   public synchronized void tellListeners()
   {
      if (!needsChangedEvent())
	 return;

      // events are only sent, and the changed flags only
      // cleared, when there are listeners to receive them.

      if (m_listenerManager != null && m_listenerManager.hasListeners())
      {
	 // event1 carries a value change and event2 an add or delete. Either may be null, and the
	 // manager skips null events.
	 DataItemValueChangedEvent event1 = null;
	 if (m_changedData)
	    event1 = new DataItemValueChangedEvent(m_InfoBusDataProducer, this, null);

	 DataItemChangeEvent event2 = null;
	 if (m_changedSize == 1)
	    event2 = new DataItemAddedEvent(m_InfoBusDataProducer, this, this, null);
	 else if (m_changedSize == -1)
	    event2 = new DataItemDeletedEvent(m_InfoBusDataProducer, this, this, null);

	 // The flags are cleared through notifyDICEDone after listeners are told, not here.
	 m_listenerManager.tellListeners(this, event1, event2);
      }
   }

   /**
    * Only "Name" is supported, and any other name gives null. A null name throws
    * NullPointerException.
    */
   public Object getProperty(String name)
   {
      if (name.equals("Name"))
	 return getName();
      return null;
   }

   public synchronized void notifyDICEDone(DataItemChangeEvent event)
   {
      // if it was a size change
      // then reset size change.

      if (event instanceof DataItemAddedEvent
	  || event instanceof DataItemDeletedEvent)
      {
	 m_changedSize = 0;
      }
      else if (event instanceof DataItemValueChangedEvent)
	 m_changedData = false;
   }

   public InfoBusDataProducer getDataProducer()
   {
      return m_InfoBusDataProducer;
   }

   public DataFlavor[] getDataFlavors()
   {
      return null;
   }
};
