package lotus.aswan.ibutil;

import java.awt.Component;
import java.beans.PropertyVetoException;

import javax.infobus.InfoBusMemberSupport;
import javax.infobus.InfoBusMembershipException;

// Makes joinInfoBus/leaveInfoBus possible to call
// conditionally against the current state without
// the caller worrying about it.

public abstract class InfoBusMemberEx
   extends InfoBusMemberSupport
{
   /**
    * Wraps the given member support. The started flag begins false.
    */
   protected InfoBusMemberEx(InfoBusMemberSupport ibmember)
   {
      super(ibmember);
   }

   private boolean m_infoBusStarted = false;
   private String m_infoBusName;

   public final boolean isInfoBusStarted()
   {
      return m_infoBusStarted;
   }

   /**
    * Switches to the named bus, or to the component's bus when the name is null. A joined bus is
    * left first and joined again under the new name. An unchanged name does nothing.
    */
   public void useInfoBusByName(String infoBusName)
   {
      // Read before leaveInfoBus clears it, so we know whether to join again.
      boolean isStarted = isInfoBusStarted();

      // Covers null and the same instance. The equals check below covers equal strings.
      if (infoBusName == m_infoBusName)
         return;

      if (infoBusName != null
	  && infoBusName.equals(m_infoBusName))
	 return;

      leaveInfoBus();

      m_infoBusName = infoBusName;
      if (isStarted)
	 joinInfoBus((Component) null);
   }

   /**
     *  Join a particular InfoBus, unless already joined.
     *  <p>
     *  Joins the named InfoBus if a name has been set,
     *  otherwise the InfoBus of the given component.
     *  A vetoed change or a membership failure is ignored
     *  and leaves this member not started.
     *  <P>
     *  @param  c The Java Awt Component that is the "root" of
     *              the component tree, or null if this
     *              component is an event listener but not
     *              connected to the UI component tree.
     */
   public void joinInfoBus(Component c)
   {
      if (m_infoBusStarted)
	 return;

      try
      {
	 if (m_infoBusName == null)
	    super.joinInfoBus(c);
	 else
	    super.joinInfoBus(m_infoBusName);
	 
	 // Set only after the join returns, so a failed join leaves the member unstarted and a later
	 // call tries again.
	 m_infoBusStarted = true;
      }
      catch (PropertyVetoException ignorePve)
      {
      }
      catch (InfoBusMembershipException ignoreIbme)
      {
	 // we dont know which infobus to join if it failed...
      }
   }

   /**
     *  Leave the current InfoBus, if joined.
     *  <P>
     *  A vetoed change or a membership failure is ignored
     *  and leaves this member started.
     */
   public void leaveInfoBus()
   {
      if (!m_infoBusStarted)
	 return;

      try
      {
	 super.leaveInfoBus();
	 // Cleared only when the leave succeeds, so a failed leave leaves the member started.
	 m_infoBusStarted = false;
      }
      catch (PropertyVetoException ignorePve)
      {
      }
      catch (InfoBusMembershipException ignoreIbme)
      {
      }
   }
}
