package lotus.aswan.ibutil;

import javax.infobus.InfoBus;
import javax.infobus.InfoBusMember;

//
// Things used to glue together this object
// with a specific InfoBus environment.
// They should only be called from within a synchronized block.
//

public abstract class NamedDataItem
{
   /**
    * The result of each is stored as the item's status by start and stop.
    */
   protected abstract boolean startForInfoBus(InfoBus ib);
   protected abstract boolean stopForInfoBus(InfoBus ib);

   private boolean m_Status;
   private String m_Name;
   private InfoBusMember m_ibMember;

   public NamedDataItem(InfoBusMember member, String name)
   {
      m_ibMember = member;
      m_Name = name;
      m_Status = false;
   }

   /**
    * Does nothing once the status is true. A false result lets a later call retry.
    */
   final public synchronized void start()
   {
      if (!m_Status)
	 m_Status = startForInfoBus(m_ibMember.getInfoBus());
   }

   /**
    * Runs only while the status is true.
    */
   final public synchronized void stop()
   {
      if (m_Status)
	 m_Status = stopForInfoBus(m_ibMember.getInfoBus());
   }

   final public String getName()
   {
      return m_Name;
   }

   final public InfoBusMember getInfoBusMember()
   {
      return m_ibMember;
   }
};
