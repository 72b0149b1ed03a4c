package lotus.aswan.ibutil;

import javax.infobus.DataItemChangeEvent;
import javax.infobus.InfoBusDataProducer;

public interface DICENotifier
{
   InfoBusDataProducer getDataProducer();

   /**
    * Called by DICEListenerManager once every listener has received the event.
    */
   void notifyDICEDone(DataItemChangeEvent event);
   // the producer must:
   //   clear any 'modified' flags
   //   release any datasource-specific resources related
   //       to specific events, if needed
};
